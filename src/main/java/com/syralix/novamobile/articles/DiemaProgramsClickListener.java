/*
 * Tap handler that builds a ProgramFragment from the R.string.diema string and hands it to
 * StartActivity.showFragment. The owner's Activity must therefore be a StartActivity, or the cast
 * throws.
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;

class DiemaProgramsClickListener implements View.OnClickListener {
    final MainFragment owner;

    DiemaProgramsClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ProgramFragment programsFragment = ProgramFragment.newInstance(owner.getActivity().getString(R.string.diema));
        ((StartActivity) owner.getActivity()).showFragment(programsFragment, "ProgramsFragment", true);
    }
}
