/*
 * Closes itself as soon as it resumes, so showing it leaves nothing on screen.
 */
package com.obnefen.telenor.puremobile.who_is_calling;

import androidx.appcompat.app.AppCompatActivity;

public class QuitAppActivity extends AppCompatActivity
{
    @Override protected void onResume()
    {
        super.onResume();

        finish();
    }
}
