/*
 * Serializable data holder for one game: player name, round count, scores, and arrays for tips,
 * dice, previous tips, previous dice and error messages. It has no logic of its own. Each getter
 * returns the stored field itself, so a returned array is the live array and changes to it show up
 * in the object.
 */
package bean;

import java.io.Serializable;

public class Hra implements Serializable
{
	private String[] error;
	private String jmeno;
	private int odehranychKol;
	private final int maxKol = 10;
	private int skore;
	private int skorePosledniHod;
	private int[] tip;
	/**
	 * Counts moves; starts at 0 and changes only through setPocetTahu.
	 */
	private int pocetTahu = 0;
	private int[] hod;
	/**
	 * The only array created up front, holding three zeros; the other arrays stay null until their
	 * setters run.
	 */
	private int[] poleChybIndexyKostek = new int[3];
	private int[] minulyTip;
	private String[] poleChyb;
	private int[] minulyHod;
	
	private Seznam historie;

	/**
	 * Sets the round count to 0, which is also its default value.
	 */
	public Hra()
	{
		setOdehranychKol(0);
	}

	public String[] getError() {
		return error;
	}

	public void setError(String[] error) {
		this.error = error;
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

	public int getSkore() {
		return skore;
	}

	public void setSkore(int skore) {
		this.skore = skore;
	}

	public int getSkorePosledniHod() {
		return skorePosledniHod;
	}

	public void setSkorePosledniHod(int skorePosledniHod) {
		this.skorePosledniHod = skorePosledniHod;
	}

	public int[] getTip() {
		return tip;
	}

	public void setTip(int[] tip) {
		this.tip = tip;
	}

	public int getPocetTahu() {
		return pocetTahu;
	}

	public void setPocetTahu(int pocetTahu) {
		this.pocetTahu = pocetTahu;
	}

	public int[] getHod() {
		return hod;
	}

	public void setHod(int[] hod) {
		this.hod = hod;
	}

	public int[] getPoleChybIndexyKostek() {
		return poleChybIndexyKostek;
	}

	public void setPoleChybIndexyKostek(int[] poleChybIndexyKostek) {
		this.poleChybIndexyKostek = poleChybIndexyKostek;
	}

	public int[] getMinulyTip() {
		return minulyTip;
	}

	public void setMinulyTip(int[] minulyTip) {
		this.minulyTip = minulyTip;
	}

	public String[] getPoleChyb() {
		return poleChyb;
	}

	public void setPoleChyb(String[] poleChyb) {
		this.poleChyb = poleChyb;
	}

	public int[] getMinulyHod() {
		return minulyHod;
	}

	public void setMinulyHod(int[] minulyHod) {
		this.minulyHod = minulyHod;
	}

	public Seznam getHistorie() {
		return historie;
	}

	public void setHistorie(Seznam historie) {
		this.historie = historie;
	}		
}
