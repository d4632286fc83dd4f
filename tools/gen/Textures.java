/*
 * Renders each entry of IMAGES as a placeholder image and writes it under the given directory.
 * write splits an entry into fields, parses its colour and size, and asks one shared Sheet for a
 * tile through region, which it then fetches from the Sheet's tiles map. A digits entry is instead
 * assembled from ten tiles placed side by side. A .jpg entry is first flattened onto an opaque
 * background, and then ImageIO writes the file.
 */
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The plain images the code loads by name from sprite/ (ShootGame.getTexture, Tool.getImage, new
 * Texture): one placeholder shape each (shapes as in Sheet.region); .jpg ones are opaque.
 */
public class Textures {

	// file, shape, colour (RRGGBB or RRGGBBAA), width, height, word; digits* are strips of ten digits
	static final String[] IMAGES = { "mainbg.jpg o 2a3f5a 800 480", "title_bg.jpg o 23344a 800 480 Brivavan_Shoot|火线",
			"ui_loading_bg01.jpg o 2b3b65 800 480 CT", "ui_loading_bg02.jpg o 65302b 800 480 T",
			"bg_assault.jpg o 4a5a6a 1400 840", "bg_aztec.jpg o 3a6a3a 1400 840", "bg_desert.jpg o c0a060 1400 840",
			"bg_snow.jpg o d0e0f0 1400 840", "bg_train.jpg o 6a4a5a 1400 840", "new.png u d03030 40 20 NEW",
			"newtivity.png u d03030 40 20 NEW", "newemail.png u d03030 40 20 NEW", "direction_hint_01.png t e0c020c0 80 80",
			"direction_hint_02.png l e0c020c0 80 80", "direction_hint_03.png v e0c020c0 80 80", "direction_hint_04.png a e0c020c0 80 80",
			"huode.png u c07a20 160 40 Got_it|获得", "sanjiao.png v b53a2f 20 14", "progress_icon.png c ffffffc0 64 64",
			"progress_text.png u 00000000 160 30 Loading|加载中", "ctf_on.png u c0a040 30 24", "rpg_warhead_as.png o 6a7a3a 16 10",
			"rpg_warhead_bs.png o 3a4a2a 16 10", "ui_pack_86.png r 3a9a3a 100 12", "ui_pack_87.png r 8aea8a 6 12",
			"ui_pack_24.png r 00000000 36 20 Lv", "ui_pack_25.png r 00000000 36 20 LV", "ui_pack_26.png digits ffffff 12 18",
			"ui_pack_27.png digits e0c020 12 18", "ui_pack_21.png digits ffffff 16 24", "ui_pack_22.png digits e0c020 16 24" };

	static void write(File dir) throws Exception {
		Sheet s = new Sheet();
		for (String line : IMAGES) {
			// Fields are split on single spaces, so none of the fields can contain a space.
			String[] t = line.split(" ");
			int c = Layouts.colour(t[2]), w = Integer.parseInt(t[3]), h = Integer.parseInt(t[4]);
			BufferedImage b;
			if (t[1].equals("digits")) {
				// For example, "ui_pack_26.png digits ffffff 12 18" gives a strip 120 by 18 in
				// which digit d starts at x = 12 * d.
				b = new BufferedImage(w * 10, h, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = b.createGraphics();
				for (int d = 0; d < 10; d++)
					g.drawImage(s.tiles.get(s.region('r', c & 0xffffff, w, h, "" + d)), d * w, 0, null);
				g.dispose();
			} else
				b = s.tiles.get(s.region(t[1].charAt(0), c, w, h, t.length > 5 ? Layouts.word(t[5], true) : null));
			String name = t[0];
			if (name.endsWith(".jpg")) {
				BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = rgb.createGraphics();
				// Transparent parts of the tile show this darker fill, because the RGB copy has no
				// alpha channel.
				g.setColor(new java.awt.Color(Layouts.darker(c)));
				g.fillRect(0, 0, w, h);
				g.drawImage(b, 0, 0, null);
				g.dispose();
				b = rgb;
			}
			dir.mkdirs();
			// The format name comes from the last three characters of the file name, "jpg" or
			// "png".
			ImageIO.write(b, name.substring(name.length() - 3), new File(dir, name));
		}
	}
}
