package com.bean;

/**
 * One drug_name row as the search, trade and favourite lists show it; doseform is an index
 * into CommonResource.get_df_all.
 */
public class DrugBean {

	private String drugId;
	private String drugname;
	private String typedrug;
	private String doseform;
	private String dateUpdate;

	public String getDrugId() {
		return this.drugId;
	}
	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getDrugname() {
		return this.drugname;
	}
	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public String getTypedrug() {
		return this.typedrug;
	}
	public void setTypedrug(String typedrug) {
		this.typedrug = typedrug;
	}

	public String getDoseform() {
		return this.doseform;
	}
	public void setDoseform(String doseform) {
		this.doseform = doseform;
	}

	public void setDateUpdate(String dateUpdate) {
		this.dateUpdate = dateUpdate;
	}
}
