/*
 * Shows three Messi-versus-Ronaldo counts for the category passed in the fragment arguments, with
 * "catName" as the label and "category" as the query. onCreateView wires the buttons and calls
 * loadSeasons. A successful season response fills the spinner, and each selection stores its index
 * in the GlobalData singleton and calls loadStatistics. Each statistics response is saved as
 * player.json and parsed into messiStats and ronaldoStats. Any request failure parses the saved
 * file instead. The Apps and Goals buttons pass both entries, with the selected season name, to
 * their detail activities.
 */
package com.ixledex.messivsronaldo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixledex.messivsronaldo.AppearanceDetailsActivity;
import com.ixledex.messivsronaldo.GlobalData;
import com.ixledex.messivsronaldo.GoalDetailsActivity;
import com.ixledex.messivsronaldo.R;
import com.ixledex.messivsronaldo.model.Entry;
import com.ixledex.messivsronaldo.util.StorageHelper;
import com.ixledex.messivsronaldo.util.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    TextView messiAppsText, ronaldoAppsText;
    TextView messiAssistsText, ronaldoAssistsText;
    TextView messiGoalsText, ronaldoGoalsText;
    TextView categoryLabel;
    Button appsButton, assistsButton, goalsButton;
    Button downButton;

    Spinner seasonSpinner;
    /**
     * Null until a season response arrives; its positions match the spinner's positions.
     */
    ArrayList<String> seasonNames;
    /**
     * Null until parseStatistics succeeds; the buttons use messiStats as the sign that data is
     * showing.
     */
    Entry messiStats, ronaldoStats;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        seasonSpinner = (Spinner) rootView.findViewById(R.id.spSeason);
        categoryLabel = (TextView) rootView.findViewById(R.id.tvCom);
        // Precondition: the fragment must have arguments, or getArguments() returns null and this
        // line throws.
        categoryLabel.setText(getArguments().getString("catName"));

        messiAppsText = (TextView) rootView.findViewById(R.id.txtMessiApps);
        ronaldoAppsText = (TextView) rootView.findViewById(R.id.txtRolandoApps);

        messiAssistsText = (TextView) rootView.findViewById(R.id.txtMessiAssits);
        ronaldoAssistsText = (TextView) rootView.findViewById(R.id.txtRolandoAssits);

        messiGoalsText = (TextView) rootView.findViewById(R.id.txtMessiGoals);
        ronaldoGoalsText = (TextView) rootView.findViewById(R.id.txtRolandoGoals);

        appsButton = (Button) rootView.findViewById(R.id.btnApps);
        assistsButton = (Button) rootView.findViewById(R.id.btnAssits);
        goalsButton = (Button) rootView.findViewById(R.id.btnGoals);

        downButton = (Button) rootView.findViewById(R.id.bDown);
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the season dropdown only once some statistics are shown.
                if (messiStats != null) {
                    seasonSpinner.performClick();
                }
            }
        });

        appsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start AppearanceDetailsActivity
                if(messiStats!=null && seasonSpinner.getSelectedItem()!=null) {
                    // Both detail activities receive the same extra keys, so a key change must be
                    // made in both listeners.
                    Intent intent = new Intent(getActivity(), AppearanceDetailsActivity.class);
                    intent.putExtra("exMessi", messiStats);
                    intent.putExtra("catName", getArguments().getString("catName"));
                    intent.putExtra("exRonaldo", ronaldoStats);
                    // Saved stats can show while seasonNames is unset, after a failed season
                    // request; a selected item means the position indexes into seasonNames.
                    int position = seasonSpinner.getSelectedItemPosition();
                    intent.putExtra("exSeason", seasonNames.get(position));
                    startActivity(intent);
                }
            }
        });

        goalsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start GoalDetailsActivity
                if(messiStats!=null && seasonSpinner.getSelectedItem()!=null) {
                    Intent intent = new Intent(getActivity(), GoalDetailsActivity.class);
                    intent.putExtra("catName", getArguments().getString("catName"));
                    intent.putExtra("exMessi", messiStats);
                    intent.putExtra("exRonaldo", ronaldoStats);
                    int position = seasonSpinner.getSelectedItemPosition();
                    intent.putExtra("exSeason", seasonNames.get(position));
                    startActivity(intent);
                }
            }
        });
        // Statistics are not requested here; they follow from a spinner selection, or from the
        // cached file if the season request fails.
        loadSeasons();

        return rootView;
    }

    private void loadStatistics() {
        // The season comes from GlobalData's selected index, not from a parameter. For example,
        // selecting position 2 stores 2 and then requests seasonNames.get(2), so seasonNames must
        // be non-null and hold that index.
        JsonArrayRequest request =
                new JsonArrayRequest(
                        Request.Method.GET,
                        "http://stats.example/MobileApp/MessiVsRonaldo/statistics.php?type="+getArguments().getString("category")+"&seasonName=" + seasonNames.get(GlobalData.getInstance().getSelectedIndex()),
                        null,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {

                                // The raw response is written before parsing, so the cache holds
                                // the latest answer even if parsing it then fails.
                                StorageHelper.writeFile(getActivity(), response.toString(), "player.json", false);
                                parseStatistics(response);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Falls back to the last saved response; if none was saved, the current
                        // figures stay on screen.
                        loadCachedStatistics();
                        if (getActivity() != null)
                            ToastHelper.showToast(getActivity().getApplicationContext(), getString(R.string.no_internet));
                    }
                });

        GlobalData.getInstance().addToRequestQueue(request);
    }

    /**
     * Every exception, including a missing file or a detached fragment, is caught and printed,
     * leaving the shown figures unchanged. A bad JSON array from the file ends in this catch,
     * while a well-formed array with a bad stat format ends in parseStatistics's own catch, which
     * shows a toast.
     */
    private void loadCachedStatistics() {
        try {
            // getActivity() is not null-checked here, so a detached fragment ends up in the catch block.
            String appDir = getActivity().getFilesDir().getAbsolutePath();
            String content = StorageHelper.readFile(appDir + "/player.json");

            parseStatistics(new JSONArray(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showStatistics() {
        // Precondition: both entries are non-null, which holds because parseStatistics assigns
        // them just before calling this method.
        messiAppsText.setText(messiStats.getAuthor().getAppearances());
        ronaldoAppsText.setText(ronaldoStats.getAuthor().getAppearances());

        messiAssistsText.setText(messiStats.getAssists());
        ronaldoAssistsText.setText(ronaldoStats.getAssists());

        messiGoalsText.setText(messiStats.getDetails().getGoals());
        ronaldoGoalsText.setText(ronaldoStats.getDetails().getGoals());
    }

    private void loadSeasons() {
        JsonArrayRequest request =
                new JsonArrayRequest(
                        Request.Method.GET,
                        "http://stats.example/MobileApp/MessiVsRonaldo/get_season.php",
                        null,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                // The user may have left this screen before the answer came.
                                if (getActivity() == null) return;
                                // A fresh list per response. Objects without "seasonName" are
                                // skipped, so list positions can drift from the response indexes.
                                seasonNames = new ArrayList<>();
                                for (int i = 0; i < response.length(); ++i) {
                                    try {
                                        JSONObject obj = response.getJSONObject(i);
                                        seasonNames.add(obj.getString("seasonName"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                ArrayAdapter<String> seasonAdapter =
                                        new ArrayAdapter<>(getActivity(), R.layout.spinneritem, seasonNames);
                                seasonSpinner.setAdapter(seasonAdapter);
                                // Restores the shared index so the season chosen earlier is
                                // reselected. The index must be below the list size. The listener
                                // is attached afterwards, and Spinner reports the current
                                // selection to it on layout, which makes the first loadStatistics
                                // call.
                                seasonSpinner.setSelection(GlobalData.getInstance().getSelectedIndex());

                                seasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Stored before loadStatistics because that method reads
                                        // the index from GlobalData.
                                        GlobalData.getInstance().setSelectedIndex(position);
                                        loadStatistics();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With no season list, cached stats are shown; seasonNames stays null, so
                        // the Apps and Goals buttons do nothing.
                        loadCachedStatistics();
                        if (getActivity() != null)
                            ToastHelper.showToast(getActivity().getApplicationContext(), getString(R.string.no_internet));
                    }
                });

        GlobalData.getInstance().addToRequestQueue(request);
    }

    // Each stat holds "<messi>vs<ronaldo>", with the parts of one side separated by '_'
    private void parseStatistics(JSONArray response) {
        try {
            // Only the first object is read; an empty array throws JSONException here and leads to
            // the toast. Example: "10_5_3vs12_6_4" splits into "10_5_3" and "12_6_4", and each
            // half gives three parts for Entry.Author.
            String appearance = response.getJSONObject(0).getString("appearance");
            String[] appearanceSplit = splitParts(appearance, "vs", 2);

            String[] messiAppearanceSplit = splitParts(appearanceSplit[0], "_", 3);
            Entry.Author messiAppearance = new Entry.Author(messiAppearanceSplit[0], messiAppearanceSplit[1], messiAppearanceSplit[2]);

            String[] ronaldoAppearanceSplit = splitParts(appearanceSplit[1], "_", 3);
            Entry.Author ronaldoAppearance = new Entry.Author(ronaldoAppearanceSplit[0], ronaldoAppearanceSplit[1], ronaldoAppearanceSplit[2]);
            // Assists are one value per side with no '_' split; parts past the second are ignored.
            String assists = response.getJSONObject(0).getString("assists");
            String[] assistsSplit = splitParts(assists, "vs", 2);
            String messiAssist = assistsSplit[0];
            String ronaldoAssist = assistsSplit[1];

            String goals = response.getJSONObject(0).getString("goals");
            String[] goalsSplit = splitParts(goals, "vs", 2);

            String[] messiGoalsSplit = splitParts(goalsSplit[0], "_", 4);
            String[] messiPenaltiesSplit = splitParts(messiGoalsSplit[1], "@PM", 2);
            Entry.Details messiGoalDetail = new Entry.Details(
                    messiGoalsSplit[0],
                    messiPenaltiesSplit[0],
                    messiPenaltiesSplit[1],
                    messiGoalsSplit[2],
                    messiGoalsSplit[3]
            );

            String[] ronaldoGoalsSplit = splitParts(goalsSplit[1], "_", 4);
            String[] ronaldoPenaltiesSplit = splitParts(ronaldoGoalsSplit[1], "@PM", 2);
            Entry.Details ronaldoGoalDetail = new Entry.Details(
                    ronaldoGoalsSplit[0],
                    ronaldoPenaltiesSplit[0],
                    ronaldoPenaltiesSplit[1],
                    ronaldoGoalsSplit[2],
                    ronaldoGoalsSplit[3]
            );

            // Both entries are assigned only after every split has passed, so a format error keeps
            // the previous figures.
            messiStats = new Entry(messiAppearance, messiAssist, messiGoalDetail);
            ronaldoStats = new Entry(ronaldoAppearance, ronaldoAssist, ronaldoGoalDetail);

            showStatistics();

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON fault from the cache path lands here too; the toast is skipped once detached.
            if (getActivity() != null)
                ToastHelper.showToast(getActivity().getApplicationContext(), "Could not get data");
        }
    }

    /**
     * String.split takes a regex, which these separators match literally, and it drops trailing
     * empty strings. So "1vs" yields ["1"], which is fewer than 2 and throws. The JSONException
     * lets callers reuse their JSON catch. Only a minimum count is checked, and extra parts are
     * returned unchanged.
     */
    private static String[] splitParts(String value, String separator, int count) throws JSONException {
        String[] parts = value.split(separator);
        if (parts.length < count) {
            throw new JSONException("Unexpected stat format: " + value);
        }
        return parts;
    }
}
