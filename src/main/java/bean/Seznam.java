/*
 * Singly linked list behind an empty sentinel head; new nodes go in front, so the newest comes
 * first.
 */
package bean;

public class Seznam {
	public SeznamUzel hlavicka = new SeznamUzel("", "", "", "", "", "", "");
	public SeznamUzel ocasek;
	
	public void vlozNaZacatek(SeznamUzel novy){
		if (hlavicka.dalsi != null)
			novy.dalsi = hlavicka.dalsi;
		hlavicka.dalsi = novy;
	}
	
	public SeznamUzel vratPrvni(){
		return hlavicka.dalsi;
	}
}
