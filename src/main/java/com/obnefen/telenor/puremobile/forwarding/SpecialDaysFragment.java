/*
 * Inflates the special-days forwarding layout without attaching it to the container, and holds no
 * other state or behaviour.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;

/**
 * Fragment showing the special days forwarding layout.
 */
public class SpecialDaysFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forwarding_special_days,
				container, false);
	}
}
