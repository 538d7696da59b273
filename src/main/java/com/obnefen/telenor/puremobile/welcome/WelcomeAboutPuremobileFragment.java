package com.obnefen.telenor.puremobile.welcome;

import com.obnefen.telenor.puremobile.about.AboutPureMobileFragment;

/**
 * What PureMobile is and where to get help, shown during sign-up.
 */
public class WelcomeAboutPuremobileFragment extends AboutPureMobileFragment {
}
