import java.awt.Font;
import java.io.File;

/**
 * Writes the game data under the assets root given (assets/shoot): the tables (Tables), sprite
 * archives and their PNGs (Screens), the avatar (Avatar), maps with path data (Maps) and the
 * plain textures (Textures).
 */
public class Gen {

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		File root = new File(args[0]);
		File font = new File(root, "font.ttf");
		if (font.exists())
			Sheet.cjk = Font.createFont(Font.TRUETYPE_FONT, font);
		Tables.write(root);
		Icons.write(root);
		File sprite = new File(root, "sprite");
		Layouts.write(sprite, Screens.START);
		Layouts.write(sprite, Screens.BATTLE);
		Layouts.write(sprite, Screens.MENUS);
		Textures.write(sprite);
		Avatar.write(new File(root, "avatar"));
		Maps.write(root);
	}
}
