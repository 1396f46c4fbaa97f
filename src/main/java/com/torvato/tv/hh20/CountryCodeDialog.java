/*
 * Loads the country list from assets each time the dialog opens, shows it in a plain list dialog,
 * and applies the tapped country. The CountryDao list and the displayed names are filled in the
 * same loop, so list position i always matches country i. A choice updates the picker and four
 * static text fields of BaseActivity, which must all be set by then, and closes the dialog.
 */
package com.torvato.tv.hh20;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvato.tv.R;
import com.torvato.tv.base.BaseActivity;
import com.torvato.tv.model.CountryDao;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The list of countries of assets/country.json. The choice goes to the picker, which keeps its code
 * in Const.phoneCode, and to the country name and code fields of the sign-up and login screens.
 */
public class CountryCodeDialog {

    public static void openCountryCodeDialog(final CountryCodePicker picker) {
        Context context = picker.getContext();
        final ArrayList<CountryDao> countries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        try {
            // The \\A delimiter makes Scanner return the whole file as one token. A read or parse
            // error is printed, and the dialog still opens with the countries parsed before it,
            // possibly none.
            JSONArray jArray = new JSONArray(new Scanner(context.getAssets().open("country.json"), "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < jArray.length(); i++) {
                CountryDao country = new CountryDao(jArray.getJSONObject(i));
                countries.add(country);
                // E.g. a country with name "India" and code "91" is listed as "India (+91)".
                names.add(country.mCountryName + " (+" + country.mCountryCode + ")");
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.country_code_dialog);
        ListView list = (ListView) dialog.findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CountryDao country = countries.get(position);
                picker.setSelectedCountry(country);
                // Both the sign-up and the login fields are set, whichever screen opened the
                // dialog.
                BaseActivity.etSpinner.setText(country.mCountryName);
                BaseActivity.etCountryCode.setText("+" + country.mCountryCode);
                BaseActivity.etcountryNameLogin.setText(country.mCountryName);
                BaseActivity.etCountryCodeLogin.setText("+" + country.mCountryCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
