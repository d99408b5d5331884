import java.awt.*;
import java.awt.geom.AffineTransform;
import java.awt.image.*;
import java.io.*;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Generates the placeholder game data (PNG images, IMP fonts, MIDI tunes) into src/main/resources/data/.
 * Run from the repository root: java tools/GenData.java
 * Every file is named by its resource id of CalsaRix/cSonicGolfspng.java. Sizes follow what the code cuts
 * from each image (see the comments); colours are plain placeholders.
 */
public class GenData {
	static final String OUT = "src/main/resources/data/";
	static BufferedImage B;
	static Graphics2D G;

	static void I(int w, int h) { B = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB); G = B.createGraphics(); }
	static void C(int c) { G.setColor(new Color(c)); }
	static void R(int c, int x, int y, int w, int h) { C(c); G.fillRect(x, y, w, h); }
	static void O(int c, int x, int y, int w, int h) { C(c); G.fillOval(x, y, w, h); }
	static void L(int c, int x, int y, int x2, int y2) { C(c); G.drawLine(x, y, x2, y2); }
	static void P(int c, int... p) {
		Polygon q = new Polygon();
		for (int i = 0; i < p.length; i += 2) q.addPoint(p[i], p[i + 1]);
		C(c); G.fillPolygon(q);
	}
	static void T(int c, int px, String s, int x, int y) { // text, baseline y
		G.setFont(font("DejaVuSans-Bold", px)); C(c); G.drawString(s, x < 0 ? (B.getWidth() - G.getFontMetrics().stringWidth(s)) / 2 : x, y);
	}
	static void sky(int c0, int c1) { // 176x220 screen in 11 bands from colour c0 (top) to c1
		I(176, 220);
		for (int i = 0, c = 0; i < 11; i++, c = 0) {
			for (int s = 0; s < 24; s += 8) c |= ((c0 >> s & 255) + ((c1 >> s & 255) - (c0 >> s & 255)) * i / 10) << s;
			R(c, 0, i * 20, 176, 20);
		}
	}
	static Font font(String n, float px) {
		try { return Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/" + n + ".ttf")).deriveFont(px); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	/** Writes B as a palette PNG (1/2/4/8 bit, binary transparency) when it has at most 256 colours. */
	static byte[] png(BufferedImage b) throws IOException {
		int w = b.getWidth(), h = b.getHeight(), px[] = b.getRGB(0, 0, w, h, null, 0, w);
		LinkedHashMap<Integer, Integer> m = new LinkedHashMap<>();
		for (int i = 0; i < px.length; i++) { px[i] = (px[i] >>> 24) < 128 ? 0 : px[i] | 0xFF000000; m.putIfAbsent(px[i], m.size()); }
		BufferedImage o = b;
		if (m.size() <= 256) {
			int n = m.size(), bits = n <= 2 ? 1 : n <= 4 ? 2 : n <= 16 ? 4 : 8, cm[] = new int[n];
			for (Map.Entry<Integer, Integer> e : m.entrySet()) cm[e.getValue()] = e.getKey();
			IndexColorModel icm = new IndexColorModel(bits, n, cm, 0, true, -1, DataBuffer.TYPE_BYTE);
			o = new BufferedImage(w, h, bits == 8 ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_BYTE_BINARY, icm);
			WritableRaster r = o.getRaster();
			for (int i = 0; i < px.length; i++) r.setSample(i % w, i / w, 0, m.get(px[i]));
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(o, "png", bo);
		return bo.toByteArray();
	}
	static void save(long id) throws IOException { write(id + ".png", png(B)); }
	static void write(String n, byte[] d) throws IOException { try (FileOutputStream f = new FileOutputStream(OUT + n)) { f.write(d); } }
	static void mirror() { // flips B horizontally
		BufferedImage s = B; I(s.getWidth(), s.getHeight());
		G.drawImage(s, new AffineTransform(-1, 0, 0, 1, s.getWidth(), 0), null);
	}

	// ---- shapes shared by several images ----
	/** A character silhouette in the box; dir = 1 faces right, -1 left; eyes sit at (w/2-w/6, 24%h, w/3, 17%h) as the blink overlays expect. */
	static void fig(int x, int y, int w, int h, int c, int dir, int lift) {
		int s = Math.min(w * 3 / 4, h / 2), cx = x + w / 2, ey = y + h * 24 / 100, eh = Math.max(4, h * 17 / 100);
		y -= lift;
		O(c, x + w / 4, y + h * 2 / 5, w / 2, h * 2 / 5);                       // body
		O(0xF0C890, x + w * 3 / 8, y + h / 2, w / 4, h / 4);                    // belly
		O(c, cx - s / 2, y + h * 24 / 100 + eh / 2 - s / 2, s, s);              // head
		O(0xFFFFFF, cx - w / 6, ey - lift, w / 3, eh);                          // eyes
		R(0, cx + dir * w / 12 - 1, ey - lift + eh / 4, 2, eh / 2 + 1);         // pupil
		R(0xD02020, x + w / 5, y + h - 5, w / 4, 5);                            // shoes
		R(0xD02020, x + w * 11 / 20, y + h - 5, w / 4, 5);
	}
	/** Spinning ring (frames 0-3) then sparkle (frames 4-8), n x n cells in a row. */
	static void rings(long id, int n) throws IOException {
		I(n * 9, n);
		int[] wd = {n - 2, n * 5 / 8, n / 4, n * 5 / 8};
		G.setStroke(new BasicStroke(Math.max(1, n / 8)));
		for (int f = 0; f < 4; f++) { C(0xFFD800); G.drawOval(f * n + (n - wd[f]) / 2, 1, Math.max(1, wd[f] - 1), n - 3); }
		for (int f = 4; f < 9; f++) {
			int s = (9 - f) * n / 12, cx = f * n + n / 2, cy = n / 2;
			L(0xFFFFA0, cx - s, cy, cx + s, cy); L(0xFFFFA0, cx, cy - s, cx, cy + s);
		}
		save(id);
	}
	/** Expanding blast in n frames of w x h. */
	static void blast(long id, int w, int h, int n) throws IOException {
		I(w * n, h);
		for (int f = 0; f < n; f++) {
			int r = (f + 2) * Math.min(w, h) / (2 * (n + 1)), cx = f * w + w / 2, cy = h / 2;
			if (f < n - 2) { O(0xFF7000, cx - r, cy - r, 2 * r, 2 * r); O(0xFFF060, cx - r / 2, cy - r / 2, r, r); }
			else { O(0xB0B0B0, cx - r, cy - r, r, r); O(0xD0D0D0, cx, cy - r / 2, r, r); }
		}
		save(id);
	}
	/** Droplets rising and falling in 9 frames of w x h (splash/sand). */
	static void drops(long id, int w, int h, int c) throws IOException {
		I(w * 9, h);
		int[] up = {1, 3, 5, 6, 6, 5, 4, 2, 1};
		for (int f = 0; f < 9; f++)
			for (int k = 0; k < 3; k++) {
				int t = up[f] * h / 6 - (k == 1 ? 0 : 1), x = f * w + 2 + k * (w - 5) / 2 + (k - 1) * f / 3;
				R(c, x, h - 1 - t, 2, 2);
			}
		save(id);
	}
	/** Spiked ball in a d x d box at (x, y). */
	static void spikeBall(int x, int y, int d) {
		int c = x + d / 2, m = y + d / 2;
		for (int a = 0; a < 8; a++) {
			double t = a * Math.PI / 4, u = t + 0.3, v = t - 0.3;
			P(0xE0E0E0, c + (int) (Math.cos(t) * d / 2), m + (int) (Math.sin(t) * d / 2),
				c + (int) (Math.cos(u) * d / 3), m + (int) (Math.sin(u) * d / 3), c + (int) (Math.cos(v) * d / 3), m + (int) (Math.sin(v) * d / 3));
		}
		O(0x707080, x + d / 5, y + d / 5, d * 3 / 5, d * 3 / 5);
		O(0xA0A0B0, x + d * 3 / 10, y + d * 3 / 10, d / 5, d / 5);
	}
	/** Robotnik facing right: body (1,28,64,52), heads (65,30)/(65,54), laughs (65,75)/(65,100), flames (53,115)/(49,130). */
	static void robotnik() {
		I(120, 141);
		O(0xA0A0B0, 1, 52, 64, 28); R(0x606070, 9, 64, 48, 3);     // hover pod
		O(0xD02020, 15, 36, 34, 28);                               // red body
		int[][] hd = {{77, 30, 0}, {77, 54, 1}, {77, 76, 2}, {77, 100, 3}};
		for (int[] e : hd) {
			int x = e[0], y = e[1];
			O(0xF0B090, x, y, 24, 18); O(0xE0E0E0, x - 2, y + 8, 28, 5);   // head, moustache
			if (e[2] == 1) R(0x804020, x + 12, y + 5, 10, 2);          // blink
			else { O(0xFFFFFF, x + 12, y + 3, 10, 5); R(0, x + 18, y + 4, 2, 3); }
			if (e[2] >= 2) O(0x600000, x + 10, y + 12 + e[2] - 2, 10, 5);  // laughing mouth
		}
		P(0xFF8000, 63, 115, 53, 119, 63, 123); P(0xFFE040, 64, 130, 49, 135, 64, 140);
	}

	public static void main(String[] a) throws Exception {
		System.setProperty("java.awt.headless", "true");
		new File(OUT).mkdirs();
		// splash screens and backgrounds: full 176x220 screen, drawn at 0,0 (cCanvas, crlUI.stdSplash)
		I(176, 220); R(0x1040C0, 0, 0, 176, 220); save(18422691314L);           // SPLASHSEGA
		I(176, 220); R(0x103020, 0, 0, 176, 220); save(9224069496033L);         // SPLASHRP
		sky(0x001050, 0x2858E8); save(40935111964591L); // BGUI
		// SPLASHLOAD: title logo centred over BGUI (cCanvas state 7): 160x64
		I(160, 64); C(0xFFD800); G.fillRoundRect(0, 0, 160, 64, 24, 24); C(0x1030A0); G.fillRoundRect(3, 3, 154, 58, 20, 20);
		T(0xFFFFFF, 26, "SONIC", -1, 30); T(0xFFD800, 22, "GOLF", -1, 55); save(19739721846919L);
		// GHBG sky + hills, MBG purple dusk + mountains, SYBG night + city (cCanvas.renderGameSprites draws them at 0,0)
		sky(0x3070D8, 0xB0E0FF);
		O(0xFFFFFF, 20, 30, 40, 12); O(0xFFFFFF, 110, 55, 50, 14); O(0x40A050, -40, 150, 150, 120); O(0x308040, 80, 165, 160, 110);
		save(178432862059776L);
		sky(0x200838, 0x8040B0);
		P(0x40205C, 0, 220, 0, 140, 50, 90, 100, 150, 140, 110, 176, 140, 176, 220); R(0xC04010, 0, 205, 176, 15); save(264927022832985L);
		sky(0x040820, 0x3050A0);
		int[] bx = {0, 22, 40, 70, 96, 120, 150}, bt = {90, 60, 110, 75, 95, 55, 100};
		for (int i = 0; i < 7; i++) {
			R(0x1A1A48, bx[i], 220 - bt[i], 24, bt[i]);
			for (int y = 230 - bt[i]; y < 215; y += 12) R(0xE0D060, bx[i] + 5 + (y % 24) / 3, y, 3, 4);
		}
		save(353117902814954L);
		// CHARSELECT: three 56x60 portraits side by side (cUI.renderCharSelect cuts width/3 each)
		I(168, 60); int[] chc = {0x2050FF, 0xF0A020, 0xE02020};
		for (int i = 0; i < 3; i++) { C(0x102060); G.fillRoundRect(i * 56 + 1, 1, 54, 58, 10, 10); fig(i * 56 + 8, 6, 40, 52, chc[i], 1, 0); }
		save(51163798865930L);
		I(8, 10); C(0xC0C0C0); G.drawRoundRect(1, 0, 5, 6, 4, 4); R(0xE0B020, 0, 4, 8, 6); R(0x604000, 3, 6, 2, 3); save(61102179617121L); // PADLOCKUI
		// HUDTOP: left 41 px and right 50 px parts of one 91x30 strip (cUI.renderHUD), text rows at y 4 and 18
		I(91, 30); R(0x102060, 0, 0, 91, 30); C(0x6080E0); G.drawRect(0, 0, 40, 29); G.drawRect(41, 0, 49, 29);
		O(0xFFFFFF, 6, 5, 9, 9); G.setStroke(new BasicStroke(2)); C(0xFFD800); G.drawOval(6, 18, 8, 8); save(61761866718858L);
		I(32, 32); O(0x202020, 0, 0, 32, 32); O(0xE02020, 2, 2, 28, 28); O(0xFFD800, 10, 10, 12, 12); save(63708204152800L);   // HUDDISC (hole intro)
		I(16, 16); O(0x202020, 0, 0, 16, 16); O(0x537ECB, 1, 1, 14, 14); save(90904088854786L);                                  // HUDDISCSMALL: row height 16+2 = fade strip 18
		I(11, 11); O(0xFF8000, 0, 0, 11, 11); O(0xFFFFA0, 3, 3, 5, 5); save(64715781201309L);                                    // HUDBALLFLASH
		// HUDBARBACK 130x56 drawn centred at the bottom (x 23, y 163): power bar frame + vertical spin gauge (marker at x 139..142)
		I(130, 56); R(0x808080, 3, 32, 109, 12); R(0x101010, 4, 33, 107, 10);
		R(0x808080, 115, 13, 8, 31); R(0x101010, 116, 14, 6, 29); R(0x808080, 113, 27, 12, 1); save(67952993468738L);
		// HUDBARFRONT 118x27: power bar in columns 0..104 (drawn at x 28, y 179, cut to power), spin arrows at (105,0) and (105,14), 13x13
		I(118, 27); for (int x = 0; x < 105; x++) R(x < 50 ? 0x20D020 : x < 85 ? 0xE0E000 : 0xE02020, x, 18, 1, 8);
		P(0xFFD800, 111, 2, 105, 11, 117, 11); P(0xFFD800, 105, 16, 117, 16, 111, 25); save(81660380857699L);
		// HUDICONS 64x30: four 16x16 icons (width/4 square), second row at y 16: arrows up (0,11x14), down (11), left (22,14x14), right (36)
		I(64, 30); int[] ic = {0x2050C0, 0x20A040, 0xC08020, 0xC02020};
		for (int i = 0; i < 4; i++) { C(ic[i]); G.fillRoundRect(i * 16, 0, 16, 16, 6, 6); }
		O(0xFFFFFF, 3, 5, 10, 6); O(0, 6, 6, 4, 4);                                   // look
		R(0xFFFFFF, 23, 7, 10, 2); R(0xFFFFFF, 27, 3, 2, 10);                         // pan
		P(0xFFFFFF, 33, 8, 38, 4, 38, 12); P(0xFFFFFF, 38, 8, 43, 4, 43, 12);          // back fast
		R(0xFFFFFF, 52, 4, 3, 8); R(0xFFFFFF, 57, 4, 3, 8);                           // pause
		P(0xFFD800, 5, 17, 0, 29, 10, 29); P(0xFFD800, 11, 17, 21, 17, 16, 29); P(0xFFD800, 22, 23, 35, 16, 35, 29); P(0xFFD800, 36, 16, 49, 23, 36, 29);
		save(91686129562484L);
		// HUDWINDBAR 38x26: slot for the wind bars (x+3..x+34, y 3..7) and room for a wind icon at (11,12)
		I(38, 26); C(0x102060); G.fillRoundRect(0, 0, 38, 26, 8, 8); R(0x000000, 2, 2, 34, 7); save(124220845671457L);
		// HUDWINDFLAG 90x12: six 15x12 icons: left strong..weak, right weak..strong (cUI.renderHUD)
		I(90, 12);
		for (int i = 0; i < 6; i++) {
			int d = i < 3 ? -1 : 1, s = i < 3 ? 3 - i : i - 2, x = i * 15 + 7;
			R(0xFFFFFF, x, 1, 1, 11); P(s == 3 ? 0xE02020 : s == 2 ? 0xE0E000 : 0x20D020, x, 1, x + d * (1 + s * 2), 3, x, 6);
		}
		save(125412219445930L);
		// BALL 60x5: twelve 5x5 frames, 0 = the ball, 1..11 the fading trace (cBall.render cuts (c-1)*5)
		I(60, 5); for (int f = 0; f < 12; f++) { int s = f == 0 ? 5 : Math.max(1, 4 - f / 3); O(f == 0 ? 0xFFFFFF : 0xFFFFFF - f * 0x080808, f * 5 + (5 - s) / 2, (5 - s) / 2, s, s); }
		save(93700319901785L);
		I(84, 7); for (int f = 0; f < 12; f++) { int s = Math.max(2, 7 - f / 2); O(f < 4 ? 0xFF6000 : 0xFFA040, f * 7 + (7 - s) / 2, (7 - s) / 2, s, s); } save(95871292705801L); // BALLPOWERSHOT 12 x 7x7
		I(36, 9); G.setStroke(new BasicStroke(1)); for (int f = 0; f < 4; f++) { C(f % 2 == 0 ? 0xFFE040 : 0xFF8000); G.drawOval(f * 9 + f % 2, f % 2, 8 - f % 2 * 2, 8 - f % 2 * 2); } save(127283575655760L); // BALLPOWERGLOW 4 x 9x9
		// CROSSHAIR 30x9: left 15 px the aim reticle, right half the putting marker (cBall.renderCrosshair)
		I(30, 9); C(0xFF2020); G.drawOval(3, 0, 8, 8); R(0xFF2020, 0, 4, 15, 1); R(0xFF2020, 7, 0, 1, 9); P(0xFF2020, 18, 1, 28, 1, 23, 8); save(97201540241347L);
		blast(98466971217543L, 28, 26, 6);       // EXPLOSION 6 x 28x26
		blast(115132230810776L, 14, 13, 6);      // SMALLEXPLOSION 6 x 14x13
		drops(116956025468097L, 16, 8, 0x60A0FF); // SPLASHEFFECT 9 x 16x8
		drops(94614343446110L, 16, 10, 0xE8D08A); // SANDEFFECT 9 x 16x10
		rings(109731091493953L, 16);             // RING 9 x 16x16 (also the flag sparkle, frames 4..8)
		rings(616623823852408L, 8);              // RINGSMALL 9 x 8x8 (UI ring, power sparkles)
		// FLAG 5 x 48x52: pole at x 24 standing on the hole; frames 1..3 wave, 4 = flag after the hole
		I(240, 52);
		for (int f = 0; f < 5; f++) {
			int x = f * 48 + 23, t = f == 0 || f == 4 ? 0 : f - 2;
			R(0xE0E0E0, x, 4, 2, 48); O(0xFFD800, x - 1, 1, 4, 4); P(f == 4 ? 0xFFD800 : 0xE02020, x + 2, 5, x + 2, 17, x + 18, 11 + t * 3);
		}
		save(102533809951484L);
		// RINGBOX 5 x 22x22: 0,1 monitor (screen icon at 3,2 16x14 flies up), 4 = broken box (top 11 rows shown)
		I(110, 22);
		for (int f = 0; f < 4; f++) {
			int x = f * 22; R(0xB0B0B0, x + 1, 0, 20, 20); R(0x404040, x + 4, 20, 14, 2); R(f == 1 ? 0xC0D0FF : 0x102060, x + 3, 2, 16, 14);
			G.setStroke(new BasicStroke(2)); C(0xFFD800); G.drawOval(x + 7, 4, 8, 9);
		}
		P(0x909090, 89, 11, 89, 3, 94, 6, 99, 2, 104, 6, 109, 3, 109, 11); save(111583778229800L);
		I(16, 14); R(0x102060, 0, 0, 16, 14); O(0xFFFFFF, 4, 3, 8, 8); save(126498128288121L);  // EXTRABALL 16x14 icon
		I(21, 9); T(0xFFFF60, 9, "100", 0, 8); save(114493627646372L);                            // SCORE popup, drawn whole
		// SPRING 2 x 32x24 (drawn 8 px above its tile): 0 extended, 1 compressed
		I(64, 24);
		for (int f = 0; f < 2; f++) {
			int x = f * 32, t = f == 0 ? 2 : 10;
			R(0x808080, x + 3, 19, 26, 5); for (int y = t + 5; y < 19; y += 3) R(0xFFD800, x + 8, y, 16, 2); R(0xE02020, x + 1, t, 30, 5);
		}
		save(122503804547579L);
		// SPRING45L 2 x 37x34, facing up-left on a rising slope; SPRING45R is its mirror
		I(74, 34);
		for (int f = 0; f < 2; f++) {
			int x = f * 37, o = f * 5;
			P(0x808080, x + 12, 33, x + 36, 9, x + 36, 14, x + 17, 33);
			for (int k = 0; k < 4; k++) L(0xFFD800, x + 10 + o + k * 5, 26 - k * 5, x + 18 + k * 5, 30 - k * 5);
			P(0xE02020, x + 2 + o, 22, x + 24 + o, 0, x + 28 + o, 4, x + 6 + o, 26);
		}
		save(117864808543797L); mirror(); save(120177953009161L);
		// Robotnik: cObjects.renderRobotnik cuts up to (65+55, 130+11) from R; L is R mirrored (same rectangles mirrored in 120 px)
		robotnik(); save(567204890025540L); mirror(); save(573762262272580L);
		// birds (freed animals) 3 x 16x20 facing right: 0 still, 1..2 flapping
		long[] bird = {196716975934390L, 277666516833996L, 361539739960697L}; int[] bc = {0x3070FF, 0xF070A0, 0x40C040};
		for (int z = 0; z < 3; z++) {
			I(48, 20);
			for (int f = 0; f < 3; f++) {
				int x = f * 16; O(bc[z], x + 3, 8, 11, 10); O(0xFFFFFF, x + 6, 11, 6, 6); R(0, x + 11, 10, 1, 2); P(0xFFC000, x + 14, 11, x + 16, 13, x + 14, 14);
				int wy = f == 0 ? 14 : f == 1 ? 2 : 9; P(bc[z], x + 5, 12, x + 2, wy, x + 9, 12);
			}
			save(bird[z]);
		}
		// ENEMYGREENHILL: jumping fish 2 x 32x32 (mouth open/closed)
		I(64, 32);
		for (int f = 0; f < 2; f++) {
			int x = f * 32; O(0xE03020, x + 4, 4, 22, 26); O(0xFFFFFF, x + 8, 14, 12, 14); P(0xE03020, x + 12, 28, x + 4, 32, x + 22, 32);
			O(0xFFFFFF, x + 8, 7, 6, 6); R(0, x + 10, 9, 2, 2); if (f == 0) P(0, x + 20, 12, x + 28, 8, x + 28, 18);
		}
		save(193158117230301L);
		// ENEMYMARBLEL: bat 4 x 36x37 facing left: 0 asleep, 1..3 flying
		I(144, 37);
		for (int f = 0; f < 4; f++) {
			int x = f * 36; O(0x7040B0, x + 11, 10, 14, 18); R(0xFFFFFF, x + 13, 15, 3, 3); R(0xFFFFFF, x + 20, 15, 3, 3);
			if (f > 0) { int y = 4 + f * 6; P(0x502890, x + 12, 18, x, y, x + 6, y + 10); P(0x502890, x + 24, 18, x + 36, y, x + 30, y + 10); }
			else R(0x502890, x + 9, 12, 18, 12);
		}
		save(273463195479409L);
		// ENEMYSPRINGYARDL: bee 2 x 46x25 facing left
		I(92, 25);
		for (int f = 0; f < 2; f++) {
			int x = f * 46; O(0xC0E0FF, x + 14, f == 0 ? 0 : 4, 16, 9); O(0xFFD000, x + 10, 8, 30, 14);
			for (int k = 0; k < 3; k++) R(0x202020, x + 18 + k * 7, 9, 3, 12);
			O(0x303030, x + 2, 9, 12, 12); R(0xFFFFFF, x + 4, 12, 3, 3); P(0x505050, x + 39, 13, x + 45, 17, x + 39, 19);
		}
		save(358753851745448L);
		I(66, 34); O(0xE02020, 0, 0, 32, 32); O(0xFFFFFF, 8, 8, 16, 16); O(0xFF4040, 32, 0, 34, 34); O(0xFFFFFF, 40, 8, 18, 18); save(363166453022159L); // BOBIN: (0,0,32) and (32,0,34) bounce
		I(32, 32); spikeBall(0, 0, 32); save(366151648742426L);                                                         // SPIKEBALL 32x32
		// SPIKECHAIN 32x56: cap (0,0,32,8), chain link (12,8,8,16), ball (0,24,32,32) (cObjects.renderSpikeChains)
		I(32, 56); R(0x606070, 0, 0, 32, 8); R(0x909090, 1, 1, 30, 6); C(0x909090); G.drawOval(13, 8, 5, 7); G.drawOval(13, 16, 5, 7); spikeBall(0, 24, 32); save(279732820126287L);
		// players: swing (7 frames, facing left), joy, bored (facing right), blink eyes (2 halves), Tails' tail
		long[][] pid = {{551946410207308L, 562562247340052L, 560282573321125L, 566428574330056L},
			{643740133269119L, 640589183017507L, 637994181118637L, 650350699018169L},
			{653687546818177L, 666892309864107L, 662406534963163L, 666020220636394L}};
		int[][] dim = {{39, 42, 33, 55, 3, 32, 39, 2, 13, 7}, {32, 35, 27, 31, 3, 22, 31, 4, 10, 7}, {45, 45, 32, 39, 3, 28, 39, 4, 15, 6}};
		int[] club = {0, -15, -70, -120, -160, 160, 90};
		for (int p = 0; p < 3; p++) {
			int[] d = dim[p]; int w = d[0], h = d[1];
			I(w * 7, h);
			for (int f = 0; f < 7; f++) {
				fig(f * w, 0, w, h, chc[p], -1, 0);
				double r = Math.toRadians(club[f]); int hx = f * w + w / 2, hy = h * 3 / 5, ex = hx + (int) (Math.sin(r) * h * 0.45), ey = hy + (int) (Math.cos(r) * h * 0.45);
				G.setStroke(new BasicStroke(2)); L(0xC0C0C0, hx, hy, ex, ey); R(0x404040, ex - 2, ey - 1, 4, 3);
			}
			save(pid[p][0]);
			I(d[2] * d[4], d[3]);
			for (int f = 0; f < d[4]; f++) {
				int x = f * d[2], bh = d[3] * 4 / 5 > 42 ? 42 : d[3] * 4 / 5, y = d[3] - bh, lift = f == 1 ? 3 : 0;
				fig(x, y, d[2], bh, chc[p], 1, lift); G.setStroke(new BasicStroke(2));
				L(chc[p], x + d[2] / 4, y + bh / 2 - lift, x + 2, y + bh / 5 - lift - f * 2); L(chc[p], x + d[2] * 3 / 4, y + bh / 2 - lift, x + d[2] - 3, y + bh / 5 - lift - f * 2);
			}
			save(pid[p][1]);
			I(d[5] * d[7], d[6]);
			for (int f = 0; f < d[7]; f++) { fig(f * d[5], 0, d[5], d[6], chc[p], f % 2 == 0 ? 1 : -1, 0); R(0x202020, f * d[5] + d[5] / 2 - 4, d[6] / 4 - 2 + f % 2, 8, 1); }
			save(pid[p][2]);
			I(d[8] * 2, d[9]); R(chc[p], 0, 0, d[8] * 2, d[9]); R(0x202020, 1, d[9] / 2, d[8] - 2, 1); R(0xFFFFFF, d[8] + 1, d[9] / 2, d[8] - 2, d[9] - d[9] / 2);
			save(pid[p][3]);
		}
		I(100, 23); for (int f = 0; f < 5; f++) { int y = 4 + (f % 3) * 3; O(0xF0A020, f * 20 + 2, y, 16, 9); O(0xFFFFFF, f * 20 + 12, y + 2, 6, 5); } save(651042488014614L); // TAILSTAILR 5 x 20x23
		tiles(128220884283733L, 0); tiles(198441409289030L, 1); tiles(281304441329745L, 2);
		fonts();
		music();
	}

	// ---- tile sheets: 64 tiles of 16x16 a row, 2 rows = tile indices 0..127 (map bytes are 0..127) ----
	/** Collision type of tile index i on course c, as cCourse.loadMap computes it (0 GH, 1 Marble, 2 Spring Yard). */
	static int type(int c, int i) {
		boolean m = c == 1, s = c == 2;
		switch (i) {
			case 1, 96, 98: return 4;
			case 2, 3, 4: return 5;
			case 5: return 6;
			case 6, 8: return s ? 7 : 1;
			case 7: return 7;
			case 9, 10, 12, 13, 16, 17, 19, 26, 27, 30, 36, 37, 40, 44, 45, 46, 47, 48, 49, 90, 91: return 1;
			case 14: return m ? 1 : s ? 3 : 21;
			case 15: return m ? 1 : s ? 2 : 23;
			case 18: return m ? 1 : 20;
			case 20: return m ? 0 : 22;
			case 21: return 3;
			case 25: return 2;
			case 22, 24, 39: return m ? 0 : 1;
			case 23: return m ? 0 : 18;
			case 28: return 8;
			case 29: return 9;
			case 31: return 11;
			case 32: return 10;
			case 33: return s ? 18 : 12;
			case 34: return s ? 18 : 13;
			case 35: return s ? 1 : 14;
			case 38: return m ? 0 : 19;
			case 41: return s ? 19 : 17;
			case 42: return s ? 19 : 16;
			case 43: return s ? 1 : 15;
			case 94: if (c == 0) return 26; return s ? 1 : 0;
			case 81, 82, 83, 84, 85, 86, 87, 88, 89, 92, 93, 95: return s ? 1 : 0;
			case 99, 100: return 24;
			case 101, 102, 103, 104, 105: return 25;
		}
		return 0;
	}
	/** Whether pixel (x, y) of a slope tile of collision type t is solid (the areas cBall's slope tests treat as ground). */
	static boolean solid(int t, int x, int y) {
		switch (t) {
			case 18: return x + y <= 16;
			case 19: return x >= y;
			case 20: return y + 2 * x >= 16;
			case 21: return x >= 8 && y + 2 * x >= 32;
			case 22: return y > 2 * x - 16;
			case 23: return x <= 8 && y > 2 * x;
		}
		int[] wh = {0, 0, 11, 11, 0, 0, 0, 0, 12, 22, 12, 22, 13, 23, 33, 13, 23, 33}; // aw*10+ah
		int aw = wh[t] / 10, ah = wh[t] % 10;
		boolean right = t == 2 || t == 10 || t == 11 || t >= 15;
		return right ? aw * y > x + (aw - ah) * 16 : aw * y + x >= 16 * (aw - ah + 1);
	}
	static void tiles(long id, int c) throws IOException {
		int[] bk = {0x9A5B2A, 0xA8A0B8, 0xC86848}, dk = {0x7A4520, 0x807890, 0x985038};
		I(1024, 32);
		for (int i = 1; i < 106; i++) {
			int t = type(c, i), X = (i % 64) * 16, Y = (i / 64) * 16;
			for (int y = 0; y < 16; y++)
				for (int x = 0; x < 16; x++) {
					int col = -1;
					boolean edge = c == 0 ? ((x >> 3) + (y >> 3)) % 2 == 1 : y == 7 || y == 15 || x == (y < 8 ? 15 : 7);
					if (t == 1 || t == 2 || t == 3 || (t >= 8 && t <= 23 && solid(t, x, y))) col = edge ? dk[c] : bk[c];
					else if (t == 4) col = y == (i == 1 ? 2 : i == 96 ? 5 : 8) || y == (i == 1 ? 10 : i == 96 ? 13 : 0) ? 0x80B0FF : 0x2868E8;
					else if (t == 5) col = (x * 7 + y * 3) % 11 == 0 ? 0xC8B070 : 0xEAD58C;
					else if (t == 6) col = x >= 4 && x < 12 && y < 9 ? 0x000000 : 0x78E060;
					else if (t == 7) col = y < 2 ? 0xA0F080 : 0x78E060;
					else if (t == 24) col = y > 12 ? 0x606060 : Math.abs((x % 4) * 2 - 3) * 4 <= y ? 0xC0C0C0 : -1;
					else if (t == 25) col = ((x / 4 + y / 4 * 3) % 5) < i - 101 ? -1 : x % 8 == 0 || y % 8 == 0 ? 0x904010 : 0xE08030;
					else if (t == 26) col = y < 6 ? (x % 4 == 3 ? 0x704010 : 0xC08840) : -1;
					else if (c == 2 && i == 76) col = 0x4A2848;
					else if (i == 11 || i == 97) col = (x - 8) * (x - 8) + (y - (i == 11 ? 10 : 9)) * (y - (i == 11 ? 10 : 9)) < 6 ? 0xFFE020 : -1;
					if (t == 2 || t == 3) col = (t == 2 ? y > x : x + y >= 16) ? col : -1;
					if (col != -1) B.setRGB(X + x, Y + y, col | 0xFF000000);
				}
		}
		save(id);
	}

	// ---- fonts: frames = characters 32..255, metrics x,y,w,h,0,0 (unpacked form, first short 224) + PNG sheet ----
	static void fonts() throws IOException {
		long[] id = {580308755309143L, 595185534338416L, 617666119648805L, 632348398627345L, 635172243351512L};
		int[] col = {0xFFFFFF, 0xFFFFFF, 0xE7E300, 0x30E030, 0xF03030}, px = {9, 11, 9, 9, 9}, hh = {11, 14, 11, 11, 11}, base = {9, 11, 9, 9, 9};
		for (int k = 0; k < 5; k++) {
			Font f = font("DejaVuSans-Bold", px[k]);
			FontMetrics fm = new BufferedImage(1, 1, 2).createGraphics().getFontMetrics(f);
			int h = hh[k], cw = 0, w[] = new int[224];
			for (int i = 0; i < 224; i++) { char ch = (char) (i + 32); w[i] = (ch >= 127 && ch < 161 ? fm.charWidth(' ') : fm.charWidth(ch)) + (k == 1 ? 0 : 1); cw = Math.max(cw, w[i]); }
			I(cw * 16, h * 14);
			G.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			G.setFont(f); C(col[k]);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(bo);
			o.writeShort(1 + 224 * 6); o.writeShort(224);
			for (int i = 0; i < 224; i++) {
				int x = (i % 16) * cw, y = (i / 16) * h; char ch = (char) (i + 32);
				G.setClip(x, y, cw, h);
				if (ch < 127 || ch > 160) G.drawString(String.valueOf(ch), x, y + base[k]);
				o.writeShort(x); o.writeShort(y); o.writeShort(w[i]); o.writeShort(h); o.writeShort(0); o.writeShort(0);
			}
			o.write(png(B));
			write(id[k] + ".imp", bo.toByteArray());
		}
	}

	// ---- music: format-0 MIDI, 96 ticks a quarter; a note char is pitch ch-5 ('A' = middle C), '.' holds, ' ' rests ----
	static void tune(long id, int bpm, int unit, int prog, String mel, int bprog, String bass) throws IOException {
		ArrayList<int[]> ev = new ArrayList<>(); // {tick, order, status, d1, d2}
		ev.add(new int[] {0, 0, 0xC0, prog, -1});
		String[] v = {mel, bass};
		if (bass != null) ev.add(new int[] {0, 0, 0xC1, bprog, -1});
		for (int ch = 0; ch < 2 && v[ch] != null; ch++)
			for (int i = 0; i < v[ch].length(); i++) {
				char n = v[ch].charAt(i);
				if (n == '.' || n == ' ') continue;
				int e = i + 1; while (e < v[ch].length() && v[ch].charAt(e) == '.') e++;
				ev.add(new int[] {i * unit, 2, 0x90 | ch, n - 5, ch == 0 ? 100 : 80});
				ev.add(new int[] {e * unit, 1, 0x80 | ch, n - 5, 0});
			}
		ev.sort((p, q) -> p[0] != q[0] ? p[0] - q[0] : p[1] - q[1]);
		ByteArrayOutputStream t = new ByteArrayOutputStream();
		int us = 60000000 / bpm, last = 0;
		t.write(new byte[] {0, (byte) 0xFF, 0x51, 3, (byte) (us >> 16), (byte) (us >> 8), (byte) us});
		for (int[] e : ev) {
			vlq(t, e[0] - last); last = e[0];
			t.write(e[2]); t.write(e[3]); if (e[4] >= 0) t.write(e[4]);
		}
		vlq(t, Math.max(mel.length(), bass == null ? 0 : bass.length()) * unit - last); t.write(new byte[] {(byte) 0xFF, 0x2F, 0});
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(f);
		o.writeBytes("MThd"); o.writeInt(6); o.writeShort(0); o.writeShort(1); o.writeShort(96);
		o.writeBytes("MTrk"); o.writeInt(t.size()); t.writeTo(o);
		write(id + ".mid", f.toByteArray());
	}
	static void vlq(ByteArrayOutputStream o, int v) {
		int b = v & 0x7F;
		while ((v >>= 7) > 0) b = (b << 8) | 0x80 | (v & 0x7F);
		while (true) { o.write(b & 0xFF); if ((b & 0x80) == 0) break; b >>= 8; }
	}
	static void music() throws IOException {
		tune(367779995549896L, 120, 48, 80, "A.E.H.M.L.J.H...F.J.M.Q.O.M.L...E.H.L.O.M.J.H.F.E.H.E.C.A.......", 38, "5...5...:...:...<...<...5...<...5...5...:...:...<...<...5.......");  // MUSICUI loop
		tune(457272111114398L, 140, 48, 80, "H.L.O.T...", 38, "<.<.<.<...");                                                    // GHINTRO
		tune(407722932623518L, 140, 48, 80, "H.J.L.O.M.L.J...H.J.L.J.H.E.H...O.Q.T.Q.O.M.L...J.L.M.L.J.L.H.......", 38, "<...<...7...7...<...<...5...7...<...<...7...7...5...5...<.......");  // GHLOOP
		tune(506153308758321L, 100, 48, 19, "J.E.A.>.....", 19, "2...........");                                                   // MARBLEINTRO
		tune(476489883356201L, 100, 48, 19, "J...H.E.F...E.C.E...A.C.E.H.F.E.C...A.C.>.C.E...F.E.C.A.>.......", 33, "2.......5.......7.......9.......2.......5.......7.......2.......");  // MARBLELOOP
		tune(548307716388077L, 130, 48, 4, "M.J.H.E.H.M.....", 33, ":.......:.......");                                            // SYINTRO
		tune(508143992654842L, 130, 48, 4, "F.J.M.J.K.H.F...F.J.M.O.M.J.K...H.K.O.K.M.J.F...E.H.K.H.F.......", 33, ":...:...7...7...5...5...0...0...:...:...7...7...5...0...:.......");  // SYLOOP
		tune(389168565095478L, 150, 48, 56, "H.M.Q.T...T.V.T.......", -1, null);                                                    // HOLESUCCESS
		tune(398269393569268L, 90, 48, 56, "H.G.F.E.....", -1, null);                                                          // HOLEFAILURE
		tune(405437563489740L, 200, 48, 9, "T.Y.....", -1, null);                                                                  // SCORECHING
	}
}
