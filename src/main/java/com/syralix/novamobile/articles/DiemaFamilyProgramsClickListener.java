/*
 * Tap handler that builds a ProgramFragment from the R.string.diema_family string and hands it to
 * StartActivity.showFragment. The owner's Activity must therefore be a StartActivity, or the cast
 * throws.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;

class DiemaFamilyProgramsClickListener implements View.OnClickListener {
    final MainFragment owner;

    DiemaFamilyProgramsClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ProgramFragment programsFragment = ProgramFragment.newInstance(owner.getActivity().getString(R.string.diema_family));
        ((StartActivity) owner.getActivity()).showFragment(programsFragment, "ProgramsFragment", true);
    }
}
