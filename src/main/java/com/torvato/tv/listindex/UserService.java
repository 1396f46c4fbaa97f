/*
 * Supplies fixed data for the movie list's side index. getUserListIndex returns the 26 uppercase
 * letters A to Z, which IndexTableActivity matches against each movie's uppercased first letter.
 * getUserListIndexInteger returns the integers 0 to 24. Both lists are built in order, so sorting
 * leaves them unchanged.
 */
package com.torvato.tv.listindex;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class UserService {
	public static ArrayList<String> getUserListIndex(Context ctx) {
		ArrayList<String> bookList = new ArrayList<String>();

		bookList.add("A");
		bookList.add("B");
		bookList.add("C");
		bookList.add("D");
		bookList.add("E");
		bookList.add("F");
		bookList.add("G");
		bookList.add("H");
		bookList.add("I");
		bookList.add("J");
		bookList.add("K");
		bookList.add("L");
		bookList.add("M");
		bookList.add("N");
		bookList.add("O");
		bookList.add("P");
		bookList.add("Q");
		bookList.add("R");
		bookList.add("S");
		bookList.add("T");
		bookList.add("U");
		bookList.add("V");
		bookList.add("W");
		bookList.add("X");
		bookList.add("Y");
		bookList.add("Z");

		Collections.sort(bookList);

		return bookList;

	}

	public static ArrayList<Integer> getUserListIndexInteger(Context ctx) {

		ArrayList<Integer> bookList = new ArrayList<Integer>();

		for (int i = 0; i < 25; i++) {
			bookList.add(i);
		}
		Collections.sort(bookList);

		return bookList;

	}

}
