/*
 * Android activity that gives each new instance a random UUID string as its session id and holds
 * an empty, insertion-ordered map of views keyed by integer.
 */
package com.solrinix.aar.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class IDActivity extends AppCompatActivity {

	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	// Random id generated anew each time the activity is created
	public String sessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// sessionId is null until this line runs.
		sessionId = UUID.randomUUID().toString();
	}
}
