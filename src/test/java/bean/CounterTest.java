/*
 * Exercises Counter's input check and round evaluation. Each test sets three dice and three tips
 * through setters, calls vyhodnot, and then reads the scores and the newest history row. The dice
 * and tips stay on the object between calls, so a second vyhodnot scores a new round on top of the
 * first.
 */
package bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CounterTest {

	/**
	 * Returns a new Counter that has been evaluated exactly once, so its history holds one row and
	 * its game score equals that round's score.
	 */
	private static Counter hod(int hod1, int hod2, int hod3, String tip1, String tip2, String tip3) {
		Counter hra = new Counter();
		hra.setHod1(hod1);
		hra.setHod2(hod2);
		hra.setHod3(hod3);
		hra.setTip1(tip1);
		hra.setTip2(tip2);
		hra.setTip3(tip3);
		hra.vyhodnot();
		return hra;
	}

	@Test
	void kontrolaVstupuPrijmeCisla1Az6() {
		Counter hra = new Counter();
		assertTrue(hra.kontrolaVstupu(new String[] {"1", "6", "3"}));
		assertEquals("1", hra.getTip1());
		assertEquals("6", hra.getTip2());
		assertEquals("3", hra.getTip3());
		// Joining the three messages and comparing the result with the empty string checks that
		// all three are empty in one assertion.
		assertEquals("", hra.getChyba1() + hra.getChyba2() + hra.getChyba3());
	}

	@Test
	void kontrolaVstupuDavaKazdeKostceJejiChybu() {
		Counter hra = new Counter();
		assertFalse(hra.kontrolaVstupu(new String[] {"", "a", "7"}));
		assertEquals("Kostka 1: Musis zadat udaje", hra.getChyba1());
		assertEquals("Kostka 2: Musis zadat cislo", hra.getChyba2());
		assertEquals("Kostka 3: Musis zadat cisla z intervalu 1-6", hra.getChyba3());
	}

	@Test
	void kontrolaVstupuVyprazdniOdmitnutyTip() {
		Counter hra = new Counter();
		hra.kontrolaVstupu(new String[] {"2", "2", "2"});
		// Runs after a valid check, so it shows that accepted tips replace the old ones and a
		// rejected tip is left empty instead of keeping the old "2".
		assertFalse(hra.kontrolaVstupu(new String[] {"4", "x", "5"}));
		assertEquals("4", hra.getTip1());
		assertEquals("", hra.getTip2());
		assertEquals("5", hra.getTip3());
	}

	/**
	 * The expected row lists the three dice, then one result per tip, then the round score as the
	 * seventh field. The score field is also compared with getSkorePosledniHod.
	 */
	private static void assertHod(Counter hra, String... radek) {
		assertArrayEquals(radek, hra.getHistorie().vratPrvni().getHodnota());
		assertEquals(Integer.parseInt(radek[6]), hra.getSkorePosledniHod());
	}

	@Test
	void vyhodnotPresnyZasahJinaKostkaASdilenaKostka() {
		// Three exact hits are expected to give 1,1,1 and 9 points, while tips that only match
		// other dice give 2,2,2 and 3 points.
		assertHod(hod(1, 2, 3, "1", "2", "3"), "1", "2", "3", "1", "1", "1", "9");
		assertHod(hod(1, 2, 3, "2", "3", "1"), "1", "2", "3", "2", "2", "2", "3");
		// the earlier tip wins the shared die
		assertHod(hod(2, 5, 5, "5", "5", "1"), "2", "5", "5", "2", "1", "0", "4");
	}

	@Test
	void vyhodnotScitaHruAPamatujeNejlepsiHod() {
		Counter hra = hod(1, 2, 3, "1", "2", "3");
		hra.setTip1("6");
		hra.setTip2("6");
		// The dice stay 1,2,3 and only tip3 "3" hits, so the round scores 3, the game total
		// becomes 9+3=12, and the best round stays 9. The newer row comes first in history.
		hra.vyhodnot();
		assertEquals(3, hra.getSkorePosledniHod());
		assertEquals(12, hra.getSkoreZaHru());
		assertEquals(9, hra.getNejSkoreZaHru());
		assertEquals("3", hra.getHistorie().vratPrvni().getPolozka(6));
		assertEquals("9", hra.getHistorie().vratPrvni().getDalsi().getPolozka(6));
	}
}
