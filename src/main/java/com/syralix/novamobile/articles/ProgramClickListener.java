/*
 * Opens the program screen on a click by handing a new ProgramFragment to the owning fragment's
 * StartActivity under the tag "ProgramsFragment".
 */
package com.syralix.novamobile.articles;

import android.view.View;

import com.syralix.novamobile.R;
import com.syralix.novamobile.StartActivity;

class ProgramClickListener implements View.OnClickListener {
    /**
     * Clicks need this fragment attached to a StartActivity, because getActivity() gives null
     * while it is detached.
     */
    final MainFragment owner;

    ProgramClickListener(MainFragment owner) {
        this.owner = owner;
    }

    /**
     * Same target as NovaProgramsClickListener: a ProgramFragment for R.string.nova.
     */
    @Override
    public void onClick(View v) {
        ((StartActivity) owner.getActivity()).showFragment(
                ProgramFragment.newInstance(owner.getActivity().getString(R.string.nova)), "ProgramsFragment", true);
    }
}
