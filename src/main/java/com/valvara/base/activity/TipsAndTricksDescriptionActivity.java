/*
 * Shows a tips-and-tricks description by setting a TipsAndTricksDescriptionLayout when created;
 * nothing else is defined here.
 */
package com.valvara.base.activity;

import android.os.Bundle;

import com.valvara.base.layout.TipsAndTricksDescriptionLayout;
import com.valvara.base.util.Constants;

public class TipsAndTricksDescriptionActivity extends BaseActivity implements Constants{
	
	@Override
	protected void onCreation(Bundle savedInstanceState) {
		setLayout(new TipsAndTricksDescriptionLayout());
	}

}
