package com.torvato.tv.hh20;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.torvato.tv.model.CountryDao;

/**
 * Shows the chosen country's dial code; tapping it opens the country dialog. United Kingdom, +44,
 * is chosen until another country is.
 */
public class CountryCodePicker extends AppCompatTextView {

    private static final String DEFAULT_COUNTRY_CODE = "44";
    private String selectedCountryCode = DEFAULT_COUNTRY_CODE;
    private String selectedCountryName = "United Kingdom";

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+" + selectedCountryCode);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryCodeDialog.openCountryCodeDialog(CountryCodePicker.this);
            }
        });
    }

    public void setSelectedCountry(CountryDao country) {
        selectedCountryCode = country.mCountryCode;
        selectedCountryName = country.mCountryName;
        setText("+" + selectedCountryCode);
    }

    public String getDefaultCountryCode() {
        return DEFAULT_COUNTRY_CODE;
    }

    /** The chosen dial code, without "+". */
    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }

    public String getSelectedCountryNameCode() {
        return selectedCountryName;
    }
}
