/* Stand-in for MPAndroidChart (not served by Maven): only the members this app calls. */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
