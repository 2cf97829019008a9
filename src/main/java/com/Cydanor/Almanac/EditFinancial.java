package com.Cydanor.Almanac;

import android.os.Bundle;

/**
 * Edits the money entry that FinancialDes shows: extras "od" date, "op" payee, "oa" amount as
 * shown ("$ " and the amount) and "id2" the row id. The screen is FinancialAdd's.
 */
public class EditFinancial extends FinancialAdd {

	long id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		id = b.getLong("id2");
		date.setText(b.getString("od"));
		payee.setText(b.getString("op"));
		amount.setText(b.getString("oa").replaceFirst("^\\$ ", ""));
	}

	@Override
	void save(Database db, String payee, String date, String amount) {
		db.updateFinancial(id, payee, date, amount);
	}
}
