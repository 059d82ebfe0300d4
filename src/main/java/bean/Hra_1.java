/*
 * Holds and plays one player's game, with every method synchronized on the instance. The
 * constructor creates all the three-slot arrays and an empty history. novyHod rolls three dice,
 * and vyhodnot compares them with the tips, scores the roll and calls ulozTipDoHistorie. That
 * method records the roll, keeps it as the previous roll and counts the move. The indexed getters
 * and setters read and write single slots of whatever arrays are currently held.
 */
package bean;

public class Hra_1 {
	private String[] error;
	private String jmeno;
	private int odehranychKol;
	private final int maxKol = 10;
	private int skore;
	private int skorePosledniHod;
	private int[] tip;
	private int pocetTahu = 0;
	private int[] hod;
	private int[] poleChybIndexyKostek = new int[3];
	private int[] minulyTip;
	private String[] poleChyb;
	private int[] minulyHod;

	private Seznam historie;

	/**
	 * oprav can run here because poleChybIndexyKostek is created by its field initializer, which
	 * runs before the constructor body.
	 */
	public Hra_1(String jmeno){
		setJmeno(jmeno);
		setSkore(0);
		oprav();
		setSkorePosledniHod(0);
		setError(new String[3]);		
		setTip(new int[3]);
		setHod(new int[3]);
		setMinulyTip(new int[3]);
		setPoleChyb(new String[3]);
		setMinulyHod(new int[3]);
		setHistorie(new Seznam());
	}
	
	/**
	 * Marks all three dice slots with 1, overwriting any values written through
	 * setPoleChybIndexyKostek.
	 */
	public synchronized void oprav(){
		getPoleChybIndexyKostek()[0] = 1;
		getPoleChybIndexyKostek()[1] = 1;
		getPoleChybIndexyKostek()[2] = 1;
	}
		
	/**
	 * Replaces the array instead of clearing it, so an array taken earlier from getPoleChyb keeps
	 * the old messages; resetError works the same way.
	 */
	public synchronized void smazChybHlasky(){
		setPoleChyb(new String[3]);
	}
	
	public synchronized void resetError(){
		setError(new String[3]);
	}

	
	public synchronized String[] getError() {
		return error;
	}

	/**
	 * Writes into the array currently held, so the index must fit it: 0-2 for the array the
	 * constructor or resetError makes.
	 */
	public synchronized void setError(int index, String value) {
		getError()[index] = value;
	}	
	
	public synchronized String getError(int index) {
		return getError()[index];
	}

	public synchronized void setPoleChybIndexyKostek(int index, int value) {
		getPoleChybIndexyKostek()[index] = value;
	}
	
	public synchronized int getPoleChybIndexyKostek(int index) {
		return getPoleChybIndexyKostek()[index];
	}

	public synchronized void setPoleChyb(int index, String value) {
		getPoleChyb()[index] = value;
	}
	
	public synchronized String getPoleChyb(int index) {
		return getPoleChyb()[index];
	}

	public synchronized int getSkore() {
		return skore;
	}

	public synchronized void setSkore(int skore) {
		this.skore = skore;
	}

	public synchronized int getSkorePosledniHod() {
		return skorePosledniHod;
	}

	public synchronized void setSkorePosledniHod(int skorePosledniHod) {
		this.skorePosledniHod = skorePosledniHod;
	}

	public synchronized int getTip(int index) {
		return getTip()[index];
	}

	public synchronized void setTip(int[] tip) {
		this.tip = tip;
	}

	public synchronized int getHod(int index) {
		return getHod()[index];
	}

	public synchronized void setHod(int[] hod) {
		this.hod = hod;
	}
	
	public synchronized int getMinulyTip(int index) {
		return getMinulyTip()[index];
	}
	
	public synchronized void setMinulyTip(int[] minulyTip) {
		this.minulyTip = minulyTip;
	}

	public synchronized int getMinulyHod(int index) {
		return getMinulyHod()[index];
	}
	
	public synchronized void setMinulyHod(int[] minulyHod) {
		this.minulyHod = minulyHod;
	}
	
	public synchronized Seznam getHistorie() {
		return historie;
	}
	
	/**
	 * Replaces hod with zeros; until novyHod runs, vyhodnot compares the tips with 0.
	 */
	public synchronized void resetHod(){
		setHod(new int[3]);
	}
	
	public synchronized void novyHod(){
		setHod(new int[] {(int) (Math.random() * 6) + 1, (int) (Math.random() * 6) + 1,
				(int) (Math.random() * 6) + 1});
	}
	
	/**
	 * hodnoty needs at least six entries: three dice, then three match flags. The seventh node
	 * item is left empty, so the roll score is not kept in the history. minulyHod gets the same
	 * array object as hod. It stays unchanged because novyHod and resetHod replace hod with a new
	 * array rather than writing into it.
	 */
	public synchronized void ulozTipDoHistorie(int[] hodnoty){
		getHistorie().vlozNaZacatek(new SeznamUzel(String.valueOf(hodnoty[0]), String.valueOf(hodnoty[1]), String.valueOf(hodnoty[2]), String.valueOf(hodnoty[3]), String.valueOf(hodnoty[4]), String.valueOf(hodnoty[5]), ""));
		setMinulyHod(getHod());	
		setPocetTahu(getPocetTahu() + 1);
	}
	
	public synchronized int getPocetTahu() {
		return pocetTahu;
	}
	
	/**
	 * pole holds the three dice, then 1 or 0 for whether each tip equals its own die.
	 */
	public synchronized void vyhodnot(){
		int skoreHodu = 0;
		int[] pole = new int[6];
		pole[0] = getHod()[0];
		pole[1] = getHod()[1];
		pole[2] = getHod()[2];

		if (getTip()[0] == getHod()[0])
			pole[3] = 1;
		else
			pole[3] = 0;
		if (getTip()[1] == getHod()[1])
			pole[4] = 1;
		else
			pole[4] = 0;
		if (getTip()[2] == getHod()[2])
			pole[5] = 1;
		else
			pole[5] = 0;

		// Three equal dice with all tips matching score 30.
		if (pole[1] == pole[0] && pole[2] == pole[0] && pole[3] == 1 && pole[4] == 1 && pole[5] == 1) {
			setSkorePosledniHod(30);
			setSkore(this.getSkore() + getSkorePosledniHod());
		} else if (pole[3] == 1 && pole[4] == 1 && pole[5] == 1) {
			setSkorePosledniHod(15);
			setSkore(getSkore() + getSkorePosledniHod());
		} else {
			setSkorePosledniHod(pole[3] + pole[4] + pole[5]);
			setSkore(getSkore() + getSkorePosledniHod());
		}
		ulozTipDoHistorie(pole);
	}

	public synchronized void setError(String[] error) {
		this.error = error;
	}

	public synchronized String getJmeno() {
		return jmeno;
	}

	public synchronized void setJmeno(String jmeno) {
		this.jmeno = jmeno;
	}

	public synchronized int getOdehranychKol() {
		return odehranychKol;
	}

	public synchronized void setOdehranychKol(int odehranychKol) {
		this.odehranychKol = odehranychKol;
	}

	public synchronized int getMaxKol() {
		return maxKol;
	}

	public synchronized int[] getTip() {
		return tip;
	}

	public synchronized void setPocetTahu(int pocetTahu) {
		this.pocetTahu = pocetTahu;
	}

	public synchronized int[] getHod() {
		return hod;
	}

	public synchronized int[] getPoleChybIndexyKostek() {
		return poleChybIndexyKostek;
	}

	public synchronized void setPoleChybIndexyKostek(int[] poleChybIndexyKostek) {
		this.poleChybIndexyKostek = poleChybIndexyKostek;
	}

	public synchronized int[] getMinulyTip() {
		return minulyTip;
	}

	public synchronized String[] getPoleChyb() {
		return poleChyb;
	}

	public synchronized void setPoleChyb(String[] poleChyb) {
		this.poleChyb = poleChyb;
	}
	
	public synchronized int[] getMinulyHod() {
		return minulyHod;
	}

	public synchronized void setHistorie(Seznam historie) {
		this.historie = historie;
	}



}
