/*
 * Holds one row's columns as strings with getters and setters and no checks. id has only a setter,
 * so nothing outside this class can read it back.
 */
package com.bean;

/**
 * One drug_history row, or one drug_allergic row (id and allergic).
 */
public class HistoryBean {

	private String id;
	/**
	 * The drug's id; check_history_exist matches it together with datestarttaken to find an
	 * existing history row.
	 */
	private String drugCode;
	private String dateStart;
	private String dateEnd;
	private String dosage;
	private String drugname;
	private String drugTrageName;
	/**
	 * Only meaningful for the allergy rows the type's own comment names; history rows leave it
	 * unset.
	 */
	private String allergic;

	public void setId(String id) {
		this.id = id;
	}

	public String getDrugCode() {
		return this.drugCode;
	}
	public void setDrugCode(String drugCode) {
		this.drugCode = drugCode;
	}

	public String getDateStart() {
		return this.dateStart;
	}
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
	}

	public String getDateEnd() {
		return this.dateEnd;
	}
	public void setDateEnd(String dateEnd) {
		this.dateEnd = dateEnd;
	}

	public String getDosage() {
		return this.dosage;
	}
	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getDrugname() {
		return this.drugname;
	}
	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public String getDrugTrageName() {
		return this.drugTrageName;
	}
	public void setDrugTrageName(String drugTrageName) {
		this.drugTrageName = drugTrageName;
	}

	public String getAllergic() {
		return this.allergic;
	}
	public void setAllergic(String allergic) {
		this.allergic = allergic;
	}
}
