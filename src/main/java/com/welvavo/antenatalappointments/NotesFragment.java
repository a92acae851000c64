/*
 * On each resume, puts the note stored for the current day into the edit box and lists every note
 * through NoteAdapter. Saving and deleting both write through a DatabaseHelper that is opened and
 * closed within the call, and then rebuild the list. No helper stays open between calls.
 */
package com.welvavo.antenatalappointments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.welvavo.antenatalappointments.model.NoteAdapter;
import com.welvavo.antenatalappointments.model.Notes;

import java.util.Calendar;

/**
 * Today's note in an edit box, and below it every note, newest first, each with a delete button.
 */
public class NotesFragment extends Fragment {
	private EditText noteText;
	private ListView listView;

	public static NotesFragment newInstance() {
		return new NotesFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_notes, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The views are looked up here, which runs before onResume, so the fields are already set
		// when onResume fills them.
		noteText = (EditText) view.findViewById(R.id.note_text);
		listView = (ListView) view.findViewById(R.id.note_lv);
		view.findViewById(R.id.note_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveNote();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		DatabaseHelper db = new DatabaseHelper(getActivity());
		// For a day with no note, getNote returns an empty string, as MainTest checks, so the box
		// is cleared.
		noteText.setText(db.getNote(Calendar.getInstance()));
		db.close();
		showNotes();
	}

	/**
	 * Replaces today's note; empty text only removes it.
	 */
	private void saveNote() {
		Calendar today = Calendar.getInstance();
		String note = noteText.getText().toString();
		DatabaseHelper db = new DatabaseHelper(getActivity());
		db.removeNote(today);
		// Text made only of spaces has a length above zero and is stored as typed.
		if (note.length() > 0)
			db.insertNote(note, today);
		db.close();
		showNotes();
	}

	private void showNotes() {
		DatabaseHelper db = new DatabaseHelper(getActivity());
		// getArray is read while the helper is open, and the adapter receives the result, so the
		// helper can be closed right away.
		NoteAdapter adapter = new NoteAdapter(getActivity(), db.getArray());
		db.close();
		adapter.setOnDeleteClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHelper db = new DatabaseHelper(getActivity());
				// The delete view's tag is the row's Notes object, and its date selects which note
				// to remove.
				db.removeNote(((Notes) v.getTag()).date);
				db.close();
				// Every rebuild creates a new adapter with a new copy of this listener, so deletes
				// keep working after the list is refreshed.
				showNotes();
			}
		});
		listView.setAdapter(adapter);
	}
}
