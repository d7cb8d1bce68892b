/*
 * Stand-in for the alert dialog's click listener (cn.pedant.SweetAlert.r), which no registry
 * serves.
 */
package cn.pedant.SweetAlert;

public interface r {
	void a(n dialog);
}
