import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the 27 course maps as src/main/resources/data/<id>.bin, in the format cCourse.loadMap reads.
 * Run from the project root: java tools/maps/Maps.java. The hole notation is described in README.md.
 */
public class Maps
{
	// GHMAP1..9, MMAP1..9, SYMAP1..9 of cSonicGolfspng
	static final long[] IDS = {
		151200788150487L, 152474411360482L, 154234542299973L, 156587129470672L, 159634253480157L,
		163198637234838L, 166403917974273L, 169958046555326L, 173028402213772L,
		219142169386958L, 225506150288639L, 231882708987355L, 234882096343755L, 239155880552013L,
		243207135677491L, 249728366280608L, 253723365675301L, 256862885258218L,
		301657391316622L, 305625513495510L, 310315486958298L, 317668383945445L, 322533179491805L,
		329158373592242L, 334284062929635L, 339776319208354L, 345824780168513L };

	// per hole: data rows | terrain | objects
	static final String[] HOLES = {
		// Green Hill
		"23|:7 d2 f10 :3 f1 w4 f12 u2 f2 b3 u2 g4 o1 g4 :5 f3 b3|T3.1 a5.2 b43.2 W12.2 >13.0 Y16.0 R20.3x5 B25.1",
		"23|:5 d2 f8 u4 f8 d4 f2 s1 f1 s1 f5 w5 f6 u2 f1 b3 u2 g4 o1 g4 :5 f3 b3|T3.1 a5.2 b60.2 R16.2x6 E33.1 A24.4 W35.2 q30.1 S30.2 Y39.0",
		"22|:5 d2 f10 w8 f6 :6 f6 :3 f2 b3 u2 g4 o1 g4 :3 f3 b3|T3.1 a5.2 b44.2 W11.2 Y15.0 Y18.0 R14.4x6 k30.1y3 B35.1",
		"33|:5 d2 f14 u6 f14 u6 f10 b3 u2 g4 o1 g4 :15 f3 b3|T3.1 a5.2 b30.2 c62.2 R20.2x4 R44.2x4 B28.1 A26.6 E50.1",
		"27|:11 d2 f8 d3 f6 s3 f6 d3 f6 w5 f5 :9 f3 b3 u2 g4 o1 g4 :9 f3 b3|T3.1 a5.2 b60.2 W17.2 N18.1 W36.2 Y40.0 R24.2x4 B15.1",
		"24|:8 d2 f8 d3 f8 w5 f6 b3 f8 u3 f1 b3 u2 g4 o1 g4 :6 f3 b3|T3.1 a5.2 b57.2 R15.3x6 B30.1 B40.1 k41.1y3 W20.2 Y24.0",
		"28|:5 d2 f13 u7 f14 d1 f5 :7 f1 w4 f6 u3 f6 b3 u2 g4 o1 g4 :10 f3 b3|T3.1 a5.2 b34.2 c72.2 R11.6x3 R26.2x5 A24.2 W41.2 >43.0 Y45.0",
		"24|:5 d2 f10 w6 f10 s2 f8 :6 f1 b3 u2 g4 o1 g4 :6 f1 :8 f5|T3.1 a5.2 b49.2 W11.2 Y15.0 W27.2 N27.1 <54.0 R30.3x4",
		"26|:5 d2 f10 u3 f10 d3 f8 w4 f6 u7 f14 d3 f4 w3 f4 b3 u2 g4 o1 g4 :7 f3 b3|T3.1 a5.2 b44.2 c91.2 X61.7 R18.2x6 W35.2 Y38.0 W73.2 Y76.0 B57.1 E80.1",
		// Marble
		"23|:5 d2 f10 w5 f10 :5 f10 w4 f8 b3 u2 g4 o1 g4 :5 f3 b3|T3.1 a5.2 b35.2 c59.2 W11.2 W36.2 R20.3x5 p22.8x8 Y25.7 B45.1",
		"22|:5 d2 f8 u3 f20 d3 f4 w4 f1 b3 u2 g4 o1 g4 :3 f3 b3|T3.1 a5.2 b55.2 p16.6x14 X20.5 X27.5 R18.2x10 W39.2 E32.1",
		"24|:5 d2 f12 s3 f1 s1 f1 s1 f6 :6 f1 b3 u2 g4 o1 g4 :6 f3 b3|T3.1 a5.2 b38.2 N13.1 R16.3x3 q20.1 S20.2 B25.1",
		"28|:5 d2 f8 w4 f8 u4 f11 :5 f1 w5 f8 u5 f5 b3 u2 g4 o1 g4 :10 f3 b3|T3.1 a5.2 b30.2 c71.2 W9.2 W36.2 >38.0 R28.3x6 k60.1y3 p40.7x6 Y42.6 B47.1 A50.4",
		"22|:6 d2 f10 d2 f14 s2 f8 u2 f1 b3 u2 g4 o1 g4 :4 f3 b3|T3.1 a5.2 b51.2 p19.6x6 X22.5 N27.1 R32.3x5 B36.1 B44.1 k42.1y2",
		"25|:5 d2 f8 w4 f10 u3 f8 s2 f8 d3 f6 w6 f8 u4 f7 b3 u2 g4 o1 g4 :7 f3 b3|T3.1 a5.2 b30.2 c60.2 d89.2 W9.2 W33.2 N34.1 W53.2 p40.6x6 X42.5 R17.3x5 R63.3x5 Y19.7 B50.1 E75.1 A66.5",
		"25|:7 d2 f13 :3 f1 w6 f10 :7 f5 b3 u2 g4 o1 g4 :7 f3 b3|T3.1 a5.2 b47.2 W14.2 >16.0 Y36.5 R24.4x4 B30.1 p34.6x5",
		"24|:5 d2 f8 u3 f10 w4 f6 :3 f10 s2 f6 u3 f5 b3 u2 g4 o1 g4 :6 f1 :8 f5|T3.1 a5.2 b40.2 c69.2 W22.2 N42.1 k38.1y3 p46.6x5 X48.5 R15.3x6 <74.0 E58.1",
		"23|:5 d2 f8 w4 f10 u3 f10 s2 f8 d3 f8 w5 f8 u4 f12 d2 f6 w4 f6 b3 u2 g4 o1 g4 :5 f3 b3|T3.1 a5.2 b35.2 c66.2 d115.2 W9.2 W36.2 N37.1 W57.2 W94.2 X80.8 R17.3x5 R53.3x5 B43.1 E102.1 Y60.7 k92.1y2 A70.6",
		// Spring Yard
		"25|:7 d2 f10 w4 f10 u2 f3 b3 u2 g4 o1 g4 :7 f3 b3|T3.1 a5.2 b41.2 W11.2 R18.3x5 O24.4 B22.1",
		"26|:7 d2 f12 :8 f4 s1 f1 s1 f3 d3 f8 s2 f3 b3 u2 g4 o1 g4 :5 f3 b3|T3.1 a5.2 b50.2 N17.1 q20.1 S20.2 Y24.7 X31.1 N34.1 R8.3x5 E40.1",
		"30|:7 d2 f8 w5 f8 u4 f10 d2 f5 :5 f1 w4 f6 u2 f1 b3 u2 g4 o1 g4 :7 f3 b3|T3.1 a5.2 b30.2 c68.2 W9.2 W44.2 >45.0 R29.3x6 O33.5 Y42.7 B52.1 k58.1y2",
		"32|:7 d2 f8 s3 f8 u3 f10 w5 f8 :12 f10 d4 f8 w3 f4 b3 u2 g4 o1 g4 :8 f3 b3|T3.1 a5.2 b30.2 c60.2 d86.2 N9.1 W33.2 W68.2 X64.1 O52.4 Y28.6 R50.2x6 B66.1 A46.6",
		"24|:8 d2 f10 d3 f10 w4 f6 u3 f1 b3 u2 g4 o1 g4 :6 f3 b3|T3.1 a5.2 b49.2 W24.2 R17.3x5 X10.1 O32.4 B40.1",
		"26|:7 b3 f3 :9 g4 o1 g4 d2 b3 f3 d2 f6 w4 f10 s2 f12 u2|T58.1 a56.2 b11.2 W37.2 N49.1 Y41.6 O29.5 R27.3x5 B53.1",
		"28|:10 b3 f3 :12 g4 o1 g4 d2 b3 f2 d3 f8 w4 f8 d2 f10 s2 f8 w5 f10 u2|T81.1 a79.2 b43.2 c11.2 W74.2 N61.1 W39.2 X53.1 O29.5 Y63.6 R48.3x6 B26.1 k20.1y2 E82.1",
		"30|:7 d2 f8 u3 f8 w4 f8 d3 f6 s2 f6 u4 f3 b3 u2 g4 o1 g4 :9 f1 :11 f5|T3.1 a5.2 b40.2 c67.2 W20.2 N41.1 <72.0 X47.1 O58.5 Y30.7 R15.3x5 B39.1",
		"29|:7 d2 f8 w4 f8 u3 f10 s2 f8 d3 f5 :3 f1 w5 f8 u7 f10 d2 f6 w3 f5 b3 u2 g4 o1 g4 :8 f3 b3|T3.1 a5.2 b30.2 c64.2 d110.2 W9.2 N34.1 W53.2 >54.0 W91.2 X78.7 O40.5 Y62.7 R17.3x5 R74.3x6 B51.1 E98.1 k88.1y2",
	};

	// terrain letters and their surface tiles: fairway, green, hole, bunker, water (lava), spikes (99/100)
	static final String GROUND = "fgobws";
	static final int[] GROUND_TILE = { 9, 7, 5, 2, 1, 99 };
	// object letters and their tiles
	static final String OBJ = "TRBES<>YXOAWNpqkabcdefghi";
	static final int[] OBJ_TILE = { 109, 108, 114, 127, 111, 112, 113, 110, 115, 116, 117, 106, 107, 9, 10, 101,
		118, 119, 120, 121, 122, 123, 124, 125, 126 };

	public static void main(String[] args) throws Exception
	{
		for (int i = 0; i < HOLES.length; i++)
		{
			FileOutputStream out = new FileOutputStream("src/main/resources/data/" + IDS[i] + ".bin");
			out.write(build(HOLES[i].split("\\|")));
			out.close();
		}
	}

	static byte[] build(String[] pHole)
	{
		int rows = Integer.parseInt(pHole[0]), h = 1;
		// the map as columns (top row first), and the height of each column's surface
		ArrayList<int[]> map = new ArrayList<int[]>();
		ArrayList<Integer> surf = new ArrayList<Integer>();
		map.add(column(rows, rows - 2));
		surf.add(rows);
		for (String t : pHole[1].split(" "))
		{
			char k = t.charAt(0);
			int n = Integer.parseInt(t.substring(1));
			if (k == ':')
			{
				h = n;
				continue;
			}
			while (--n >= 0)
			{
				int[] c = column(rows, k == 'd' ? h - 1 : h);
				if (k == 'u')
				{
					c[rows - ++h] = 21;
				}
				else if (k == 'd')
				{
					c[rows - h] = 25;
				}
				else
				{
					int g = GROUND.indexOf(k);
					c[rows - h] = GROUND_TILE[g] + (g == 5 ? map.size() & 1 : 0);
				}
				surf.add(k == 'd' ? h-- : h);
				map.add(c);
			}
		}
		map.add(column(rows, rows - 2));
		surf.add(rows);
		// objects: letter, column, height above the column's surface, then xN (a row of N) or yN (a stack of N)
		Matcher m = Pattern.compile("(.)(\\d+)\\.(\\d+)(?:x(\\d+))?(?:y(\\d+))?").matcher(pHole[2]);
		while (m.find())
		{
			int col = Integer.parseInt(m.group(2)), row = rows - surf.get(col) - Integer.parseInt(m.group(3));
			int w = m.group(4) == null ? 1 : Integer.parseInt(m.group(4)), hi = m.group(5) == null ? 1 : Integer.parseInt(m.group(5));
			for (int x = col; x < col + w; x++)
			{
				for (int y = row; y > row - hi; y--)
				{
					if (map.get(x)[y] >= 106)
					{
						throw new IllegalArgumentException("two objects at " + m.group());
					}
					map.get(x)[y] = OBJ_TILE[OBJ.indexOf(m.group(1))];
				}
			}
		}
		return encode(map, rows);
	}

	// a column with earth (10) in its bottom pHeight rows
	static int[] column(int pRows, int pHeight)
	{
		int[] c = new int[pRows];
		for (int y = pRows - pHeight; y < pRows; y++)
		{
			c[y] = 10;
		}
		return c;
	}

	// rows, columns, then the tiles row by row; a byte with the top bit set repeats the previous tile (low 7 bits) times
	static byte[] encode(ArrayList<int[]> pMap, int pRows)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(pRows);
		out.write(pMap.size());
		int prev = -1, run = 0;
		for (int y = 0; y < pRows; y++)
		{
			for (int[] c : pMap)
			{
				// the loader repeats the previous tile's raw value and collision, so markers (rings aside), the hole
				// and the first tile (always loaded as solid) are never repeated
				if (c[y] == prev && run < 127 && out.size() > 3 && (prev < 106 && prev != 5 || prev == 108))
				{
					run++;
					continue;
				}
				if (run > 0)
				{
					out.write(run - 128);
				}
				out.write(prev = c[y]);
				run = 0;
			}
		}
		if (run > 0)
		{
			out.write(run - 128);
		}
		return out.toByteArray();
	}
}
