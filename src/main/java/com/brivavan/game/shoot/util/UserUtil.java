package com.brivavan.game.shoot.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.Sys;
import com.brivavan.game.shoot.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The account saved for automatic login, and the nickname filter.
 */
public class UserUtil {
	private static final String AUTO_USER = Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "user";
	private static String[] filter = new String[0];

	/** Loads the words a nickname may not contain: shoot/filter, one a line, in lower case. */
	public static void initFilter() {
		filter = Gdx.files.internal(Sys.rootSuffix + "filter").readString("UTF-8").split("\\s+");
	}

	public static boolean canPass(String nick) {
		String n = nick.toLowerCase();
		for (String word : filter) {
			if (!word.isEmpty() && n.contains(word))
				return false;
		}
		return true;
	}

	/** {account, password}, or null when none is saved. */
	public static String[] getLocalAutoUser() {
		FileHandle f = Gdx.files.external(AUTO_USER);
		if (!f.exists())
			return null;
		try (DataInputStream in = new DataInputStream(f.read())) {
			return new String[] { in.readUTF(), in.readUTF() };
		} catch (IOException e) {
			return null;
		}
	}

	public static void saveLocalAutoUser(String account, String password) {
		try (DataOutputStream out = new DataOutputStream(Gdx.files.external(AUTO_USER).write(false))) {
			out.writeUTF(account);
			out.writeUTF(password);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
