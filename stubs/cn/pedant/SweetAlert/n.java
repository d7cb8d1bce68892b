/*
 * Stand-in for the alert dialog (cn.pedant.SweetAlert.n), which no registry serves; a working
 * dialog built in code: icon, title, content, and a cancel and a confirm button.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class n extends Dialog {
	/** Cancel listener; without one, cancel dismisses. */
	public r a;
	/** Confirm listener; without one, confirm dismisses. */
	public r b;
	/** Kept only: the icon given to a(Drawable) is shown whatever the type. */
	public final int alertType;
	private final ImageView iconView;
	private final TextView titleView;
	private final TextView contentView;
	private final Button cancelButton;
	private final Button confirmButton;

	public n(Context context, int alertType) {
		super(context);
		this.alertType = alertType;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);

		iconView = new ImageView(context);
		iconView.setId(View.generateViewId());
		iconView.setVisibility(View.GONE);
		root.addView(iconView);

		titleView = new TextView(context);
		titleView.setId(View.generateViewId());
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, pad / 2, 0, pad / 2);
		root.addView(titleView);

		contentView = new TextView(context);
		contentView.setId(View.generateViewId());
		contentView.setGravity(Gravity.CENTER);
		contentView.setPadding(0, 0, 0, pad);
		root.addView(contentView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		cancelButton = new Button(context);
		cancelButton.setId(View.generateViewId());
		cancelButton.setText(android.R.string.cancel);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (a != null) {
					a.a(n.this);
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(cancelButton);
		confirmButton = new Button(context);
		confirmButton.setId(View.generateViewId());
		confirmButton.setText(android.R.string.ok);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (b != null) {
					b.a(n.this);
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(confirmButton);
		root.addView(buttons);

		setContentView(root);
	}

	/** Sets the title. */
	public n a(String title) {
		titleView.setText(title);
		return this;
	}

	/** Sets the content text. */
	public n b(String content) {
		contentView.setText(content);
		return this;
	}

	/** Sets the confirm button's text. */
	public n d(String confirmText) {
		confirmButton.setText(confirmText);
		return this;
	}

	/** Sets the cancel button's text. */
	public n c(String cancelText) {
		cancelButton.setText(cancelText);
		return this;
	}

	/** Sets the icon shown above the title. */
	public n a(Drawable icon) {
		iconView.setImageDrawable(icon);
		iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
		return this;
	}

	/** Shows or hides the cancel button. */
	public n a(boolean showCancel) {
		cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		return this;
	}
}
