/*
 * A dial-code button whose text follows Const.phoneCode. The code is kept in a static field, so
 * every picker and the rest of the app share one selection. setSelectedCountry, called by the
 * dialog, updates that field and this picker's text.
 */
package com.torvato.tv.hh20;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.torvato.tv.model.CountryDao;
import com.torvato.tv.utils.Const;

/**
 * Shows the chosen country's dial code, which is Const.phoneCode; tapping it opens the country
 * dialog. United Kingdom, +44, is chosen until another country is.
 */
public class CountryCodePicker extends AppCompatTextView {

    private static final String DEFAULT_COUNTRY_CODE = "44";
    /**
     * Kept per picker, unlike the code, so a newly built picker reports United Kingdom even after
     * another picker chose a different country.
     */
    private String selectedCountryName = "United Kingdom";

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows Const.phoneCode as it is when the view is built; other pickers are not refreshed
        // when one of them changes it.
        setText("+" + Const.phoneCode);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryCodeDialog.openCountryCodeDialog(CountryCodePicker.this);
            }
        });
    }

    public void setSelectedCountry(CountryDao country) {
        Const.phoneCode = country.mCountryCode;
        selectedCountryName = country.mCountryName;
        setText("+" + Const.phoneCode);
    }

    /**
     * A fixed value that does not follow the current selection.
     */
    public String getDefaultCountryCode() {
        return DEFAULT_COUNTRY_CODE;
    }

    /** The chosen dial code, without "+". */
    public String getSelectedCountryCode() {
        return Const.phoneCode;
    }

    public String getSelectedCountryNameCode() {
        return selectedCountryName;
    }
}
