/*
 * Keeps the state of one player's dice-guessing game: three typed guesses, three random dice,
 * running and best scores, error messages, and a history with the newest roll first. A round runs
 * in this order. kontrolaVstupu checks the three input strings and stores the valid ones as tips,
 * tahni rolls the dice, and vyhodnot scores the tips against the dice, updates the totals and
 * pushes a history node. Error strings set during checking stay until resetChyby clears them.
 */
package bean;

public class Counter {
	private String jmeno;
	private int celkemSkoreDb;
	private int odehranychKol;
	private final int maxKol = 10;
	private int skoreZaHru = 0;
	private int skorePosledniHod;

	/**
	 * Largest single-roll score so far; vyhodnot raises it whenever skorePosledniHod is higher.
	 */
	private int nejSkoreZaHru = 0;

	/**
	 * Tips are kept as text, and an empty string means not set; resetTipy restores that state.
	 */
	private String tip1 = "";
	private String tip2 = "";
	private String tip3 = "";
	private int tip11;
	private int tip21;
	private int tip31;

	private int hod1;
	private int hod2;
	private int hod3;

	private int minulyTip1;
	private int minulyTip2;
	private int minulyTip3;

	private Seznam historie;

	private String chyba1 = "";
	private String chyba2 = "";
	private String chyba3 = "";

	public Counter() {
		historie = new Seznam();
	}

	public String getJmeno() {
		return jmeno;
	}

	public void setJmeno(String jmeno) {
		this.jmeno = jmeno;
	}

	public int getOdehranychKol() {
		return odehranychKol;
	}

	public void setOdehranychKol(int odehranychKol) {
		this.odehranychKol = odehranychKol;
	}

	public int getMaxKol() {
		return maxKol;
	}

	public int getSkorePosledniHod() {
		return skorePosledniHod;
	}

	public void setSkorePosledniHod(int skorePosledniHod) {
		this.skorePosledniHod = skorePosledniHod;
	}

	public Seznam getHistorie() {
		return historie;
	}

	public void setHistorie(Seznam historie) {
		this.historie = historie;
	}

	public int getCelkemSkoreDb() {
		return celkemSkoreDb;
	}

	public void setCelkemSkoreDb(int celkemSkoreDb) {
		this.celkemSkoreDb = celkemSkoreDb;
	}

	public int getSkoreZaHru() {
		return skoreZaHru;
	}

	public void setSkoreZaHru(int skoreZaHru) {
		this.skoreZaHru = skoreZaHru;
	}

	public int getNejSkoreZaHru() {
		return nejSkoreZaHru;
	}

	public void setNejSkoreZaHru(int nejSkoreZaHru) {
		this.nejSkoreZaHru = nejSkoreZaHru;
	}

	public String getTip1() {
		return tip1;
	}

	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}

	public String getTip2() {
		return tip2;
	}

	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}

	public String getTip3() {
		return tip3;
	}

	public void setTip3(String tip3) {
		this.tip3 = tip3;
	}

	public int getTip11() {
		return tip11;
	}

	public void setTip11(int tip11) {
		this.tip11 = tip11;
	}

	public int getTip21() {
		return tip21;
	}

	public void setTip21(int tip21) {
		this.tip21 = tip21;
	}

	public int getTip31() {
		return tip31;
	}

	public void setTip31(int tip31) {
		this.tip31 = tip31;
	}

	public int getHod1() {
		return hod1;
	}

	public void setHod1(int hod1) {
		this.hod1 = hod1;
	}

	public int getHod2() {
		return hod2;
	}

	public void setHod2(int hod2) {
		this.hod2 = hod2;
	}

	public int getHod3() {
		return hod3;
	}

	public void setHod3(int hod3) {
		this.hod3 = hod3;
	}

	public int getMinulyTip1() {
		return minulyTip1;
	}

	public void setMinulyTip1(int minulyTip1) {
		this.minulyTip1 = minulyTip1;
	}

	public int getMinulyTip2() {
		return minulyTip2;
	}

	public void setMinulyTip2(int minulyTip2) {
		this.minulyTip2 = minulyTip2;
	}

	public int getMinulyTip3() {
		return minulyTip3;
	}

	public void setMinulyTip3(int minulyTip3) {
		this.minulyTip3 = minulyTip3;
	}

	/**
	 * Returns true only when every entry parses to an integer from 1 to 6. Each failing entry sets
	 * its own error message, and the loop still checks the rest. Index 0 maps to tip1/chyba1,
	 * index 1 to tip2/chyba2, and every later index to tip3/chyba3. For example {"4", "", "9"}
	 * stores tip1 "4", sets chyba2 and chyba3, and returns false.
	 */
	public boolean kontrolaVstupu(String[] vstupy) {
		// Tips are cleared first so that a rejected entry leaves its tip empty rather than holding
		// the previous round's value; error messages are not cleared here.
		resetTipy();
		boolean ok = true;
		int cislo = 0;
		for (int i = 0; i < vstupy.length; i++) {
			if (!"".equals(vstupy[i])) {
				try {
					// Integer.valueOf throws NumberFormatException for non-numeric text, including
					// text with surrounding spaces, and that lands in the catch below.
					cislo = Integer.valueOf(vstupy[i]);
					if (cislo > 0 && cislo < 7) {
						if (i == 0) {
							setTip1(cislo + "");
						} else if (i == 1) {
							setTip2(cislo + "");
						} else {
							setTip3(cislo + "");
						}
					} else {
						ok = false;
						if (i == 0) {
							setChyba1("Kostka " + (i + 1)
									+ ": Musis zadat cisla z intervalu 1-6");
						} else if (i == 1) {
							setChyba2("Kostka " + (i + 1)
									+ ": Musis zadat cisla z intervalu 1-6");
						} else {
							setChyba3("Kostka " + (i + 1)
									+ ": Musis zadat cisla z intervalu 1-6");
						}
					}

				} catch (NumberFormatException e) {
					ok = false;
					if (i == 0) {
						setChyba1("Kostka " + (i + 1) + ": Musis zadat cislo");
					} else if (i == 1) {
						setChyba2("Kostka " + (i + 1) + ": Musis zadat cislo");
					} else {
						setChyba3("Kostka " + (i + 1) + ": Musis zadat cislo");
					}
				}
			} else {
				if (i == 0) {
					setChyba1("Kostka " + (i + 1) + ": Musis zadat udaje");
				} else if (i == 1) {
					setChyba2("Kostka " + (i + 1) + ": Musis zadat udaje");
				} else {
					setChyba3("Kostka " + (i + 1) + ": Musis zadat udaje");
				}
				ok = false;
			}
		}
		return ok;
	}

	public String getChyba3() {
		return chyba3;
	}

	public void setChyba3(String chyba3) {
		this.chyba3 = chyba3;
	}

	public String getChyba2() {
		return chyba2;
	}

	public void setChyba2(String chyba2) {
		this.chyba2 = chyba2;
	}

	
	public String getChyba1() {
		return chyba1;
	}

	public void setChyba1(String chyba1) {
		this.chyba1 = chyba1;
	}
	
	
	public void resetChyby(){
		setChyba1("");
		setChyba2("");
		setChyba3("");
 	}
	
	public void resetTipy(){
		setTip1("");
		setTip2("");
		setTip3("");
	}

	public void tahni() {
		// Math.random() * 6 falls in [0, 6), and the cast plus one gives 1-6 with equal chance. For
		// example, 0.4237 becomes 2.54, which gives 2 and then die 3.
		setHod1((int) (Math.random() * 6) + 1);
		setHod2((int) (Math.random() * 6) + 1);
		setHod3((int) (Math.random() * 6) + 1);
	}
		
	
	/**
	 * Precondition: all three tips hold numbers, as after kontrolaVstupu returns true; an empty
	 * tip makes Integer.valueOf throw NumberFormatException. The first pass gives 3 points for
	 * each tip equal to its own die. The second pass gives 1 point for each remaining tip equal to
	 * another die, and each die can be claimed only once.
	 */
	public void vyhodnot(){
		// items 3-5: "1" = tip matches its own die (3 points), "2" = tip matches another unused die (1 point)
		SeznamUzel su = new SeznamUzel(hod1 + "", hod2 + "", hod3 + "", "0", "0", "0", "0");
		// The nepocitejk flags mark dice already claimed, so no die earns points twice; the
		// Vyhodnocen flags stop a tip from scoring twice.
		boolean nepocitejk1 = false;
		boolean nepocitejk2 = false;
		boolean nepocitejk3 = false;
		boolean tip1Vyhodnocen = false;
		boolean tip2Vyhodnocen = false;
		boolean tip3Vyhodnocen = false;
		skorePosledniHod = 0;
		if (hod1 == Integer.valueOf(tip1)){
			su.setPolozka(3, "1");
			nepocitejk1 = true;
			tip1Vyhodnocen = true;
			skorePosledniHod += 3;
		}
		if (hod2 == Integer.valueOf(tip2)){
			su.setPolozka(4, "1");
			tip2Vyhodnocen = true;
			nepocitejk2 = true;
			skorePosledniHod += 3;
		}
		if (hod3 == Integer.valueOf(tip3)){
			nepocitejk3 = true;
			su.setPolozka(5, "1");
			tip3Vyhodnocen = true;
			skorePosledniHod += 3;
		}
		
		// Cross matches are tried in a fixed order: tip1, then tip2, then tip3, each trying its
		// lower-numbered die first. Example: dice 2,5,2 with tips 2,2,5 give 3 points for tip1.
		// Then tip2 skips die 1, which is claimed, and takes die 3 for 1 point, and tip3 takes die
		// 2 for 1 point, for 5 in total.
		if (!tip1Vyhodnocen && Integer.valueOf(tip1) == hod2 && !nepocitejk2){
			tip1Vyhodnocen = true;
			su.setPolozka(3, "2");
			nepocitejk2 = true;
			skorePosledniHod++;
		}						
		if (!tip1Vyhodnocen && Integer.valueOf(tip1) == hod3 && !nepocitejk3){
			tip1Vyhodnocen = true;
			su.setPolozka(3, "2");
			nepocitejk3 = true;
			skorePosledniHod++;
		}
		
		if (!tip2Vyhodnocen && Integer.valueOf(tip2) == hod1 && !nepocitejk1){
			su.setPolozka(4, "2");
			tip2Vyhodnocen = true;
			nepocitejk1 = true;
			skorePosledniHod++;
		}							
		if (!tip2Vyhodnocen && Integer.valueOf(tip2) == hod3 && !nepocitejk3){
			su.setPolozka(4, "2");
			tip2Vyhodnocen = true;
			nepocitejk3 = true;
			skorePosledniHod++;
		}
		
		if (!tip3Vyhodnocen && Integer.valueOf(tip3) == hod1 && !nepocitejk1){
			su.setPolozka(5, "2");
			tip3Vyhodnocen = true;
			nepocitejk1 = true;
			skorePosledniHod++;
		}							
		if (!tip3Vyhodnocen && Integer.valueOf(tip3) == hod2 && !nepocitejk2){
			su.setPolozka(5, "2");
			tip3Vyhodnocen = true;
			nepocitejk2 = true;
			skorePosledniHod++;
		}
		
		// The roll score is added to the game total and written to item 6 of the node before the
		// node goes to the front of the history.
		skoreZaHru += skorePosledniHod;
		if(skorePosledniHod > nejSkoreZaHru)
			nejSkoreZaHru = skorePosledniHod;
		
		su.setPolozka(6, skorePosledniHod + "");	
		historie.vlozNaZacatek(su);
	}

}
