/*
 * Fixes AbstractSpinerAdapter's element type to String and adds nothing beyond passing the context
 * to its constructor.
 */
package com.quatevex.about_class.adapter;

import android.content.Context;

	public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
		
		public NormalSpinerAdapter(Context context) {
			super(context);
		}
	}
