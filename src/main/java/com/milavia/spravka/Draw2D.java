/*
 * A bare custom View that forwards its context and adds no drawing.
 */
package com.milavia.spravka;

import android.content.Context;
import android.view.View;

public class Draw2D extends View {

	public Draw2D(Context context) {
	    super(context);
	   }
	
	
	
}
