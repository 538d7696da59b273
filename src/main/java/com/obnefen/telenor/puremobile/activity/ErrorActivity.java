/*
 * Hosts DeviceUnsupportedFragment inside an empty layout. The fragment is added on the first creation
 * (a recreated activity keeps the restored one), with its toString value used as the fragment tag.
 */
package com.obnefen.telenor.puremobile.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;

public class ErrorActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		if (savedInstanceState != null)
			return;
		
    	Fragment unsupportedFragment = new DeviceUnsupportedFragment();
    	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, unsupportedFragment, unsupportedFragment.toString());
        transaction.commit();		
	}
}
