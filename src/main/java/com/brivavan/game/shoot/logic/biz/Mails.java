/*
 * Keeps the player's mailbox as a static list and claims mail attachments through the server. init
 * replaces the list from a JSON array and tags each mail with the current user's id. getAttchment
 * claims one mail, shows the rewards named in the reply and drops the mail locally. GetAllMails
 * claims every mail and shows rewards from the bag strings stored on each mail. Both finish by
 * refreshing the mail dialog.
 */
package com.brivavan.game.shoot.logic.biz;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.brivavan.game.shoot.logic.Defination;
import com.brivavan.game.shoot.net.NetCommand;
import com.brivavan.game.shoot.ui.dialog.DlgEmail;
import com.brivavan.game.shoot.ui.dialog.UIDialog;
import com.brivavan.game.shoot.ui.tip.GameItemTip;
import com.brivavan.game.shoot.ui.tip.GameTip;

public class Mails {
	/**
	 * bag holds comma-separated id#count reward entries, which GetAllMails reads.
	 */
	public static class MailData {
		public int id, type;
		public long time;
		public String text, title, bag;
		public int userId;

		public MailData(int id, long time, String text, String title,
				String bag, int type, int userId) {
			this.id = id;
			this.time = time;
			this.text = text;
			this.title = title;
			this.bag = bag;
			this.type = type;
			this.userId = userId;
		}
	}

	public static Array<MailData> mails = new Array<MailData>();

	public static void init(JsonValue jv) {
		mails.clear();
		for (int i = 0; i < jv.size; i++) {
			JsonValue d = jv.get(i);
			int id = d.getInt("id");
			long time = d.getLong("time");
			String title = d.getString("title");
			String text = d.getString("text");
			String bag = d.getString("bag");

			int type = d.getInt("type");
			mails.add(new MailData(id, time, text, title, bag, type,
					NetCommand.myCommonUser.user_id));
		}
	}

	/**
	 * Sends request type 2 for one mail id and splits the reply's awardStr, such as
	 * "205#1,1000#50", into id#count pairs. A three-character id starting with 2 is looked up in
	 * the gift bag table, and its award string is expanded entry by entry. Ids 1000 and 1001 show
	 * their count, ids 101 to 116 are shown as roles, and any other id is shown with count 1.
	 */
	public static void getAttchment(final int id) {
		// 领奖附件
		NetCommand.GetMails(2, id, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					JsonValue json = (JsonValue) obj;
					int i = 0;
					if (json.has("awardStr")) {
						GameTip.showMessage("附件领取成功");
						String[] data = json.getString("awardStr").split(",");
						for (i = 0; i < data.length; i++) {
							String[] p = data[i].split("#");
							// The id must be exactly three characters here, whereas GetAllMails
							// accepts three or more.
							if ((p[0].startsWith("2")) && (p[0].length() == 3)) {
								String str = "";
								for (int j = 0; j < Defination.giftBags.length; j++) {
									if (Defination.giftBags[j].id == Integer
											.parseInt(p[0])) {
										str = Defination.giftBags[j].award;
										break;
									}
								}
								// An id missing from the gift bag table leaves str empty, so
								// nothing is shown for that entry.
								if (!str.equals("")) {
									String[] split = str.split(",");
									for (int j = 0; j < split.length; j++) {
										String[] strs = split[j].split("#");
										if (strs.length >= 2) {
											if (Integer
													.parseInt(strs[0]) >= 101
													&& Integer.parseInt(strs[0])
															<= 116) {
												GameItemTip
														.showRole(Integer
																.parseInt(strs[0]));
											} else {
												GameItemTip
														.showMessage(
																Integer.parseInt(
																		strs[0]),
																Integer.parseInt(
																		strs[1]));
											}
										}
									}
								}
							} else {
								if ((Integer.parseInt(p[0]) == 1000)
										|| (Integer.parseInt(p[0]) == 1001)) {
									GameItemTip
											.showMessage(
													Integer.parseInt(p[0]),
													Integer.parseInt(p[1]));
								} else {
									if ((Integer.parseInt(p[0]) >= 101)
											&& (Integer.parseInt(p[0])
													<= 116)) {
										GameItemTip.showRole(Integer
												.parseInt(p[0]));
									} else {
										GameItemTip.showMessage(
												Integer.parseInt(p[0]), 1);
									}
								}
							}
						}
					}

					// The reply names the mail to drop; matching entries are removed from the
					// local list before the dialog is redrawn.
					if (json.has("deleteMailId")) {
						int id = json.getInt("deleteMailId");
						for (i = 0; i < mails.size; i++) {
							if (mails.get(i).id == id) {
								mails.removeIndex(i);

							}
						}
						((DlgEmail) UIDialog.getDialog("DLG_EMAIL"))
								.refresMailList();
					}
				}
			}
		});
	}

	/**
	 * Copies the list before sending request type 3, so the callback walks the mails that were
	 * present when the claim was sent. Rewards come from each mail's own bag string, not from the
	 * reply. Entries that are not gift bags are shown with their given count, so each needs both
	 * an id and a count.
	 */
	public static void GetAllMails() {
		// 领奖附件
		final Array<MailData> mails = new Array<MailData>();
		for (int i = 0; i < Mails.mails.size; i++) {
			mails.add(Mails.mails.get(i));
		}
		NetCommand.GetMails(3, -1, new NetCommand.NetCommandListner() {
			@Override
			public void onNetCmdResult(boolean isOK, Object obj) {
				if (isOK) {
					int i = 0;
					for (i = 0; i < mails.size; i++) {
						// A mail with an empty bag carries no reward and is skipped.
						if (!mails.get(i).bag.equals("")) {
							String[] aw = mails.get(i).bag.split(",");
							for (int j = 0; j < aw.length; j++) {
								String[] p = aw[j].split("#");
								if ((p[0].startsWith("2"))
										&& (p[0].length() >= 3)) {
									String str = "";
									for (int k = 0; k < Defination.giftBags.length; k++) {
										if (Defination.giftBags[k].id == Integer
												.parseInt(p[0])) {
											str = Defination.giftBags[k].award;
											break;
										}
									}
									if (!str.equals("")) {
										String[] split = str.split(",");
										for (int j2 = 0; j2 < split.length; j2++) {
											String[] strs = split[j2].split("#");
											if (strs.length >= 2) {
												GameItemTip
														.showMessage(Integer
																.parseInt(
																		strs[0]),
																Integer.parseInt(
																		strs[1]));
											}
										}
									}
								} else {
									GameItemTip.showMessage(Integer.parseInt(
											p[0]), Integer.parseInt(
											p[1]));
								}
							}
						}
					}
					GameTip.showMessage("附件领取成功");
					((DlgEmail) UIDialog.getDialog("DLG_EMAIL"))
							.refresMailList();
				}
			}
		});
	}
}
