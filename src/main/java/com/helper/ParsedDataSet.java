/*
 * Holds one drug record as eight strings, each starting empty, which XMLHandler fills while
 * parsing. Every field has a getter, a setter and a ...ToString method that returns the same
 * field.
 */
package com.helper;

public class ParsedDataSet {
	
	//id obat
	private String id_str ="";
	//generic obat
	private String generic_str ="";
	//doseform obat
	private String doseform_str ="";
	//pt obat
	private String pt_str ="";
	//pi obat
	private String pi_str ="";
	// pd obat
	private String pd_str ="";
	//pa1 obat
	private String pa1_str ="";
	//pa2 obat
	private String pa2_str ="";
	
		
	
	public String getId() {
		return this.id_str;
	}
	/**
	 * The argument is stored as is, so after setId(null) getId returns null even though every
	 * field starts as an empty string.
	 */
	public void setId(String id) {
		this.id_str = id;
	}
	public String getGeneric() {
		return this.generic_str;
	}
	public void setGeneric(String generic) {
		this.generic_str = generic;
	}
	public String getDoseform() {
		return this.doseform_str;
	}
	public void setDoseform(String doseform) {
		this.doseform_str = doseform;
	}
	/**
	 * pt, pi, pd, pa1 and pa2 come from XMLHandler as runs of '='-prefixed chunks, such as '=a=b',
	 * not as single values.
	 */
	public String getPT() {
		return this.pt_str;
	}
	public void setPT(String pt) {
		this.pt_str = pt;
	}
	public String getPI() {
		return this.pi_str;
	}
	public void setPI(String pi) {
		this.pi_str = pi;
	}
	public String getPD() {
		return this.pd_str;
	}
	public void setPD(String pd) {
		this.pd_str = pd;
	}
	public String getPa1() {
		return this.pa1_str;
	}
	public void setPa1(String pa1) {
		this.pa1_str = pa1;
	}
	
	public String getPa2() {
		return this.pa2_str;
	}
	public void setPa2(String pa2) {
		this.pa2_str = pa2;
	}
	/**
	 * Returns the same value as getId; likewise PtToString matches getPT and so on, so callers may
	 * use either form.
	 */
	public String IdToString() 
    { 
        return this.id_str;
    }
	public String GenericToString() 
    { 
        return this.generic_str;
    }
	public String DoseformToString() 
    { 
        return this.doseform_str;
    }
	public String PtToString() 
    { 
        return this.pt_str;
    }
	public String PiToString() 
    { 
        return this.pi_str;
    }
	public String PdToString() 
    { 
        return this.pd_str;
    }
	public String Pa1ToString() 
    { 
        return this.pa1_str;
    }
	public String Pa2ToString() 
    { 
        return this.pa2_str;
    }
	
	
}
