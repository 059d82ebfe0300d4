/*
 * List node holding seven string items, read and written by index, with a link to the next node.
 */
package bean;

public class SeznamUzel {
	private String[] hodnota;
	public SeznamUzel dalsi;
	
	public SeznamUzel(String prvni, String druha, String treti, String ctvrta, String pata, String sesta, String sedma){
		setHodnota(new String[] {prvni, druha, treti, ctvrta, pata, sesta, sedma});
	}
	
	public String[] getHodnota() {
		return hodnota;
	}

	public void setHodnota(String[] hodnota) {
		this.hodnota = hodnota;
	}
	
	public SeznamUzel getDalsi() {
		return dalsi;
	}

	public void setDalsi(SeznamUzel dalsi) {
		this.dalsi = dalsi;
	}
	
	/**
	 * With the seven-item array the constructor builds, an index outside 0-6 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setPolozka(int index, String value){
		hodnota[index] = value;
	}
	
	public String getPolozka(int index){
		return hodnota[index];
	}
	
}
