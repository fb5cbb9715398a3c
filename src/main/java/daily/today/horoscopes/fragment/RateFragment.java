/*
 * Shows a rating prompt with three image buttons and records the user's choice through
 * RatePreferences. Rate and No thanks both turn the dialog off and mark it as shown. Rate then
 * opens the market link and removes only this fragment, while No thanks finishes the whole host
 * activity. Close just removes the fragment and leaves the preferences untouched, so the prompt
 * can appear again.
 */
package daily.today.horoscopes.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import daily.today.horoscopes.R;
import daily.today.horoscopes.utils.RatePreferences;

public class RateFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rate, container, false);
        // The same view IDs get an image here and a click listener below, so each of these IDs
        // must resolve to an ImageView in fragment_rate.
        setImage(getContext(), v.findViewById(R.id.rate), R.drawable.rate_vote_top);
        setImage(getContext(), v.findViewById(R.id.no_thanks), R.drawable.rate_vote_no);
        setImage(getContext(), v.findViewById(R.id.close), R.drawable.rate_close);

        v.findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatePreferences.turnOffRateDialog(getActivity());
                RatePreferences.firstlyShowed(getActivity());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getResources().getString(R.string.market_link)));
                startActivity(intent);
                closefragment();
            }
        });

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closefragment();
            }
        });

        v.findViewById(R.id.no_thanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatePreferences.turnOffRateDialog(getActivity());
                RatePreferences.firstlyShowed(getActivity());
                getActivity().finish();
            }
        });
        return v;
    }

    /**
     * Removes only this fragment; commit schedules the transaction, so the view stays on screen
     * until the fragment manager runs it.
     */
    public void closefragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
