/*
 * Adapts a list of strings for a spinner, drawing both the closed view and every drop-down row
 * from spinner_item_val with the string as its text. Each call inflates a fresh row instead of
 * reusing convertView.
 */
package com.torvato.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvato.tv.R;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {

  private Context context;
  private ArrayList<String> modifiers;
  protected final static int EXTRA = 1;
  private String name;
  /**
   * Obtained once in the constructor and used by every inflate below.
   */
  private LayoutInflater vi;

  public SpinnerAdapter(Context context, ArrayList<String> modifiers) {
    super(context, 0, modifiers);
    this.context = context;
    this.modifiers = modifiers;
    vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    // A null list counts as no entries.
    return (modifiers == null) ? 0 : modifiers.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public String getItem(int position) {
    return modifiers.get(position);
  }

  public String getItemAtPosition(int position) {
    return modifiers.get(position);
  }


  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return getCustomView(position, convertView, parent);

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return getCustomView(position, convertView, parent);


  }
  /**
   * Always inflates a new row. The position must lie within modifiers.
   */
  public View getCustomView(int position, View convertView, ViewGroup parent) {
    View mySpinner = null;
    mySpinner = vi.inflate(R.layout.spinner_item_val, parent, false);
    TextView main_text = (TextView) mySpinner.findViewById(R.id.text1);
    main_text.setText(modifiers.get(position));
    return mySpinner;
  }



  /**
   * Builds the same row as getCustomView.
   */
  public View getselecteedCustomView(int position, View convertView, ViewGroup parent) {
    View mySpinner = null;
    mySpinner = vi.inflate(R.layout.spinner_item_val, parent, false);
    TextView main_text = (TextView) mySpinner.findViewById(R.id.text1);
    main_text.setText(modifiers.get(position));
    return mySpinner;
  }

  protected View getNothingSelectedView(ViewGroup parent, int position) {
    // Default view returned when no item in the dropdown is selected
    View row = vi.inflate(R.layout.spinner_item_val, parent, false);
    // Set the hint text
    TextView tv = (TextView) row.findViewById(R.id.text1);
    tv.setText("Dates");
    return row;
  }
}
