/*
 * Builds a dialog for picking a server, made of a list of server groups and a grid of the servers
 * in the chosen group. init loads the layout frame and builds the close button and both lists from
 * its collision areas. It then fills serverGroupList with two groups: one holding the recent
 * server and one holding every known server. selectGroupId decides which group's ids refList turns
 * into ServerItem cells, and tapping a group item changes selectGroupId and rebuilds the grid.
 * Confirming a server cell passes its id to UISelectServer.instance and closes the dialog, as the
 * close button also does.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.logic.biz.LocalConfig;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.UISelectServer;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.game.shoot.ui.comp.List;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.user.NetClient;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Handles events from its own close button; the group and server items listen to their own
 * buttons.
 */
public class DlgSelectServer extends BaseDialog implements AbsUI.EventListener {

	/**
	 * Created only on the first init and reused by later inits; every frame the dialog and its
	 * items paint comes from it.
	 */
	private Playerr main;
	/**
	 * Collision areas of frame 38: index 0 places the server grid, 1 the close button, 2 the group
	 * list, and 3 to 7 the five heading labels painted in draw.
	 */
	private CollisionArea[] rcas;

	private List mainlist;

	private Button btnClose;

	/**
	 * Rebuilt on each init: index 0 is the recent-server group, and index 1 holds every id in
	 * NetClient.serverList, in list order.
	 */
	private ArrayList<ServerGroup> serverGroupList = new ArrayList<>();

	/**
	 * Index into serverGroupList of the group whose servers fill serverlist; init resets it to 0,
	 * so the first group shows first.
	 */
	private int selectGroupId = 0;

	private List serverlist;

	@Override
	public void init() {
		super.init();
		// The language is checked only when main is first created, so later inits keep whichever
		// resource was loaded first.
		if (main == null) {
			if (UIConsts.Lan == UIConsts.LANG_CN) {
				main = new Playerr(Constants.ResKeys.UI_MAIN_CN, true, true);
			} else {
				main = new Playerr(Constants.ResKeys.UI_MAIN, true, true);
			}

		}
		rcas = main.getFrame(38).getReformedCollisionAreas();
		mainlist = new List(main, rcas[2], 2);
		serverlist = new List(main, rcas[0], 4);
		// Lays the server grid out two items per row.
		serverlist.setGridSingleLineItemCount(2);
		btnClose = new Button(main, rcas[1], 39, 40);
		btnClose.setEventListener(this);
		addUIComp(btnClose);
		addUIComp(mainlist);
		addUIComp(serverlist);

		int id = LocalConfig.getCurrentServerId();
		serverGroupList.clear();

		ServerGroup group = new ServerGroup();
		group.serveName = "最近登录服务器";
		// A stored id of -1, or one NetClient.getServer cannot find, sends the first group to the
		// fallback branch below.
		if (id != -1 && NetClient.getServer(id) != null) {
			group.serverListId.add(id);
		} else {
			// no known recent server: use an id past the end of the server list
			group.serverListId.add(NetClient.serverList.size());
		}
		serverGroupList.add(group);

		group = new ServerGroup();
		group.serveName = "全部服务器";
		for (int i = 0; i < NetClient.serverList.size(); i++) {
			group.serverListId.add(NetClient.serverList.get(i).id);
		}
		serverGroupList.add(group);

		selectGroupId = 0;

		// Both refreshes read serverGroupList and selectGroupId, so they must follow the group
		// building above.
		refMainList();
		refList();
	}

	@Override
	public void draw(Graphics g) {
		// Paints the background frame first, then the labels, then super.draw paints the added
		// components on top.
		main.getFrame(38).paintFrame(g);
		ShootGame.instance.font.setSize(16);
		g.setColor(15505220);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER0, rcas[3].centerX(),
				rcas[3].centerY(), 3);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER1, rcas[4].centerX(),
				rcas[4].centerY(), 3);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER2, rcas[5].centerX(),
				rcas[5].centerY(), 3);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER3, rcas[6].centerX(),
				rcas[6].centerY(), 3);
		ShootGame.instance.font.drawString(g, UIConsts.TEXT_STRING.currentLang.UI_SERVER4, rcas[7].centerX(),
				rcas[7].centerY(), 3);

		// Restores opaque white so later drawing does not keep the label colour.
		g.setColor(1f, 1f, 1f, 1f);

		super.draw(g);
	}

	@Override
	public void showDialog(boolean isNormalMode) {
	}

	@Override
	public void dismiss() {
	}

	@Override
	public void clear() {
	}

	/**
	 * A named list of server ids shown as one row in the group list; each id is looked up through
	 * NetClient.getServer whenever the grid is rebuilt.
	 */
	public class ServerGroup {
		public String serveName;
		public ArrayList<Integer> serverListId = new ArrayList<>();
	}

	/**
	 * Adds one ServersGroupItem per group, sized by collision area 0 of frame 57; each item's
	 * index equals its group's index, which setIdxName compares against selectGroupId.
	 */
	private void refMainList() {
		mainlist.items.clear();
		for (int i = 0; i < serverGroupList.size(); i++) {
			ServersGroupItem item = new ServersGroupItem(main, main.getFrame(57).collides[0], mainlist, 57, -1, -1, -1);
			item.setIdxName(i, serverGroupList.get(i).serveName);
			mainlist.items.add(item);
		}
		mainlist.reset();
	}

	/**
	 * Rebuilds the grid from the selected group's ids; an id that getServer cannot find leaves its
	 * item with a null server, and paintItem then draws nothing for it.
	 */
	private void refList() {
		serverlist.items.clear();

		ServerGroup group = serverGroupList.get(selectGroupId);

		for (int i = 0; i < group.serverListId.size(); i++) {
			ServerItem item = new ServerItem(main, main.getFrame(48).collides[1], serverlist, 48, -1, -1, -1);
			Integer serverId = group.serverListId.get(i);
			item.setData(serverId, NetClient.getServer(serverId));
			serverlist.items.add(item);
		}

		// highest server id first
		serverlist.items.sort(new Comparator<List.ListItem>() {

			@Override
			public int compare(List.ListItem o1, List.ListItem o2) {
				// Sorts in descending order: for ids 3 and 7, compare(item3, item7) gives 7 - 3 =
				// 4 > 0, so 7 goes first.
				return ((ServerItem) o2).serverId - ((ServerItem) o1).serverId;
			}

		});

		serverlist.reset();
	}

	@Override
	public void onEvent(AbsUI source, AbsUI.Event e) {
		switch (e.id) {
		// Only event id 3 coming from btnClose closes the dialog; other sources and ids are
		// ignored.
		case 3: {
			if (btnClose == source) {
				UIDialog.dimissCurrentDialog();
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * A row in the group list; isdown chooses frame 58 over frame 57 and sets the text colour.
	 */
	private class ServersGroupItem extends List.ListItem implements AbsUI.EventListener {
		private int groupIndex;
		private FairyFont font;
		private CollisionArea btnarea;
		private Button btnSelect;
		private CollisionArea[] areas;
		private boolean isdown = false;
		private String serverName;

		public ServersGroupItem(Playerr player, CollisionArea area, List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(player, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);

			font = ShootGame.instance.font;
			// Gives the button its own CollisionArea built from the item's values, so the button
			// and the item do not share an area object.
			btnarea = new CollisionArea(area.x, area.y, area.width, area.height);
			areas = main.getFrame(57).collides;
			isdown = false;
		}

		public void setIdxName(int idx, String name) {
			groupIndex = idx;
			serverName = name;

			isdown = false;
			// Compares against selectGroupId at build time, so the current group starts
			// highlighted.
			if (groupIndex == selectGroupId) {
				isdown = true;
			} else {
				isdown = false;
			}
			// Makes a new button on each call, replacing any earlier one.
			btnSelect = new Button(sourcePlayer, btnarea, 57, 58);
			btnSelect.setEventListener(this);
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			ShootGame.instance.font.setSize(14);
			// Moves the button's hit area to the item's current offset ocx, ocy on each paint, so
			// taps land where the item is drawn.
			btnSelect.setArea(area.x + ocx, area.y + ocy, area.width, area.height);

			if (!isdown) {
				sourcePlayer.getFrame(57).paintFrame(g, ocx, ocy);
				font.setSize(18);
				g.setColor(0);
				// Two black copies, offset half a pixel each way, form a shadow behind the
				// coloured text drawn below.
				font.drawString(g, serverName, area.centerX() + ocx - 0.5f, area.centerY() + ocy - 0.5f, 3);
				font.drawString(g, serverName, area.centerX() + ocx + 0.5f, area.centerY() + ocy + 0.5f, 3);
				g.setColor(14212573);
			} else {
				sourcePlayer.getFrame(58).paintFrame(g, ocx, ocy);

				font.setSize(18);
				g.setColor(0);
				font.drawString(g, serverName, area.centerX() + ocx - 0.5f, area.centerY() + ocy - 0.5f, 3);
				font.drawString(g, serverName, area.centerX() + ocx + 0.5f, area.centerY() + ocy + 0.5f, 3);
				g.setColor(15505220);
			}
			font.setSize(18);

			// Final pass, in the colour set by the branch above.
			font.drawString(g, serverName, area.centerX() + ocx, area.centerY() + ocy, 3);

			g.setColor(1f, 1f, 1f, 1f);
		}

		@Override
		public void HudPointPressed(float x, float y) {
			// Forwards touches to btnSelect after the base handling so the button can raise the
			// events handled in onEvent; a hidden button receives none.
			super.HudPointPressed(x, y);
			if (btnSelect.isVisible())
				btnSelect.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (btnSelect.isVisible())
				btnSelect.HudPointReleased(x, y);
		}

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			switch (e.id) {
			case 3: {

			}
				break;
			// Moves the highlight by clearing isdown on every group item, marking this one,
			// storing its index and rebuilding the server grid. The cast relies on refMainList
			// adding only ServersGroupItem.
			case 4: {
				for (int i = 0; i < mainlist.items.size; i++) {
					((ServersGroupItem) mainlist.items.get(i)).isdown = false;
				}
				isdown = true;

				selectGroupId = this.groupIndex;

				refList();
			}
				break;
			}

		}

	}

	/**
	 * A cell in the server grid; isSelect chooses frame 49 over frame 48 and sets the highlight
	 * colour.
	 */
	private class ServerItem extends List.ListItem implements AbsUI.EventListener {
		private NetClient.Server server;
		private int serverId;
		private boolean isSelect = false;
		private FairyFont font;
		private CollisionArea btnarea;
		private Button btnSelect;
		private CollisionArea[] areas;

		public ServerItem(Playerr player, CollisionArea area, List container, int itemFrameId, int itemBGFrameId,
				int itemSelectedFrameId, int itemUnSelectedFrameId) {
			super(player, area, container, itemFrameId, itemBGFrameId, itemSelectedFrameId, itemUnSelectedFrameId);

			font = ShootGame.instance.font;
			btnarea = new CollisionArea(area.x, area.y, area.width, area.height);
			areas = main.getFrame(48).collides;
			isSelect = false;
		}

		public void setData(int id, NetClient.Server si) {
			serverId = id;
			server = si;
			isSelect = false;
			// Compares against UISelectServer.instance.serverId, so the current server starts
			// highlighted each time the grid is rebuilt.
			if (serverId == UISelectServer.instance.serverId) {
				isSelect = true;
			} else {
				isSelect = false;
			}
			btnSelect = new Button(sourcePlayer, btnarea, 57, 58);
			btnSelect.setEventListener(this);
		}

		@Override
		public void paintItem(Graphics g, int ox, int oy) {
			// Items without a server draw nothing, and their button area is not moved either.
			if (server != null) {
				ShootGame.instance.font.setSize(14);
				btnSelect.setArea(area.x + ocx, area.y + ocy, area.width, area.height);
				sourcePlayer.getFrame(isSelect ? 49 : 48).paintFrame(g, ocx, ocy);

				font.setSize(16);
				g.setColor(0);
				// The label is the id, a dot and the name, so id 12 and name "Alpha" give
				// "12.Alpha". It is drawn 5 pixels left of centre over the same half-pixel shadow
				// used for the groups.
				font.drawString(g, server.id + "." + server.name, area.centerX() + ocx - 0.5f - 5,
						area.centerY() + ocy - 0.5f, 3);
				font.drawString(g, server.id + "." + server.name, area.centerX() + ocx + 0.5f - 5,
						area.centerY() + ocy + 0.5f, 3);

				g.setColor(isSelect ? 15505220 : 14212573);
				font.drawString(g, server.id + "." + server.name, area.centerX() + ocx - 5, area.centerY() + ocy, 3);

				g.setColor(1f, 1f, 1f, 1f);
				// Draws frame 59 for status 2, frame 62 for status 0 and frame 61 for any other
				// value, 20 pixels below the item origin.
				if (server.status == 2) {
					sourcePlayer.getFrame(59).paintFrame(g, ocx, ocy + 20);
				} else if (server.status == 0) {
					sourcePlayer.getFrame(62).paintFrame(g, ocx, ocy + 20);
				} else {
					sourcePlayer.getFrame(61).paintFrame(g, ocx, ocy + 20);
				}

			}
		}

		@Override
		public void HudPointPressed(float x, float y) {
			super.HudPointPressed(x, y);
			if (btnSelect.isVisible())
				btnSelect.HudPointPressed(x, y);
		}

		@Override
		public void HudPointReleased(float x, float y) {
			super.HudPointReleased(x, y);
			if (btnSelect.isVisible())
				btnSelect.HudPointReleased(x, y);
		}

		@Override
		public void onEvent(AbsUI source, AbsUI.Event e) {
			switch (e.id) {
			// Event 3 from btnSelect commits server.id to UISelectServer.instance and closes the
			// dialog.
			case 3: {
				if (btnSelect == source) {
					UISelectServer.instance.setServer(server.id);
					UIDialog.dimissCurrentDialog();
				}
			}
				break;
			// Clears isSelect on every grid item, all of which are ServerItem because refList
			// builds them that way, then marks this one; nothing is committed until event 3.
			case 4: {
				for (int i = 0; i < serverlist.items.size; i++) {
					((ServerItem) serverlist.items.get(i)).isSelect = false;
				}
				isSelect = true;
			}
				break;
			}
		}

	}
}
