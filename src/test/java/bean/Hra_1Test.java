/*
 * Checks Hra_1 scoring over several rounds on one game. Each round writes the dice with setHod,
 * copies the tips into the array that getTip returns, and calls vyhodnot.
 */
package bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Hra_1Test {

	private static void hod(Hra_1 hra, int[] kostky, int[] tipy) {
		hra.setHod(kostky);
		System.arraycopy(tipy, 0, hra.getTip(), 0, 3);
		hra.vyhodnot();
	}

	@Test
	void vyhodnotBoduje30Pak15PakPocetZasahu() {
		Hra_1 hra = new Hra_1("Jan");
		hod(hra, new int[] {4, 4, 4}, new int[] {4, 4, 4});
		assertEquals(30, hra.getSkorePosledniHod());
		hod(hra, new int[] {2, 3, 4}, new int[] {2, 3, 4});
		assertEquals(15, hra.getSkorePosledniHod());
		// Three equal dice all hit score 30, three different dice all hit score 15, and two hits
		// out of three score 2, so the total is 30+15+2=47.
		hod(hra, new int[] {1, 2, 3}, new int[] {1, 5, 3});
		assertEquals(2, hra.getSkorePosledniHod());
		assertEquals(47, hra.getSkore());
		assertEquals(3, hra.getPocetTahu());
		SeznamUzel posledni = hra.getHistorie().vratPrvni();
		// History is newest first. The row holds the dice, a 1 or 0 hit flag for each die, and an
		// empty seventh field.
		assertArrayEquals(new String[] {"1", "2", "3", "1", "0", "1", ""}, posledni.getHodnota());
		assertEquals("2", posledni.getDalsi().getPolozka(0));
		assertEquals("4", posledni.getDalsi().getDalsi().getPolozka(0));
	}

	@Test
	void vyhodnotTriStejneKostkySeDvemaZasahy() {
		Hra_1 hra = new Hra_1("Jan");
		hod(hra, new int[] {2, 3, 4}, new int[] {2, 3, 4});
		// Three equal dice with only two hits fall back to counting hits, giving 2 and a total of
		// 15+2=17.
		hod(hra, new int[] {4, 4, 4}, new int[] {4, 4, 1});
		assertEquals(2, hra.getSkorePosledniHod());
		assertEquals(17, hra.getSkore());
		assertEquals(2, hra.getPocetTahu());
	}
}
