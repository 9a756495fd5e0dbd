/*
 * Restyles the login fields' underlines as text is typed; all of it happens in onTextChanged. For
 * the username, mode 0, any text picks one underline drawable and an empty field another. For the
 * password, any other mode, 1 to 5 characters picks a third drawable and clears expandedLayout.
 * Six or more characters and an empty field both set expandedLayout and apply the compact layout,
 * a 10 dp underline with 20 dp padding and clearUsernameIcon hidden, and differ only in drawable.
 * FieldFocusListener reads expandedLayout when the password loses focus.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import app.graphics.GraphicsUtils;

public final class FieldTextWatcher implements TextWatcher {
	public final int mode;
	public final ItemSource owner;

	public FieldTextWatcher(ItemSource source, int mode) {
		this.mode = mode;
		owner = source;
	}

	private final void handleTextChangeAlt(CharSequence charSequence, int start, int before, int count) {
	}

	private final void handleTextChange(CharSequence charSequence, int start, int before, int count) {
	}

	private final void handleBeforeChange(Editable editable) {
	}

	private final void handleAfterChange(Editable editable) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		int mode = this.mode;
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		int mode = this.mode;
	}

	// mode 0 watches the username field, any other mode the password field
	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		ItemSource owner;
		switch (mode) {
			case 0:
				owner = this.owner;
				if (text.length() > 0) {
					GraphicsUtils.setBackgroundFromResource(2131231202, ((LoginForm) owner.items).usernameUnderline, ((LoginForm) owner.items).activity);
				} else {
					GraphicsUtils.setBackgroundFromResource(2131231203, ((LoginForm) owner.items).usernameUnderline, ((LoginForm) owner.items).activity);
				}
				break;
			default:
				owner = this.owner;
				if (text.length() > 0) {
					// For example, "abc" with 3 characters gets the short drawable and "abcdef"
					// with 6 the full one; setUp uses the same boundary with its check for more
					// than 5.
					if (text.length() < 6) {
						GraphicsUtils.setBackgroundFromResource(2131231201, ((LoginForm) owner.items).passwordUnderline, ((LoginForm) owner.items).activity);
						((LoginForm) owner.items).expandedLayout = false;
					} else {
						((LoginForm) owner.items).expandedLayout = true;
						// With expandedLayout true, FieldFocusListener keeps this compact look
						// after focus leaves.
						ViewGroup.LayoutParams params = ((LoginForm) owner.items).passwordUnderline.getLayoutParams();
						params.width = (int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 10.0F);
						((LoginForm) owner.items).passwordUnderline.setLayoutParams(params);
						((LoginForm) owner.items).passwordField.setPadding((int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 20.0F), 0, (int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 20.0F), 0);
						// This is the same drawable a non-empty username gets.
						GraphicsUtils.setBackgroundFromResource(2131231202, ((LoginForm) owner.items).passwordUnderline, ((LoginForm) owner.items).activity);
						((LoginForm) owner.items).clearUsernameIcon.setVisibility(8);
					}
				} else {
					((LoginForm) owner.items).expandedLayout = true;
					// An empty password also counts as expanded, so clearing the field keeps the
					// compact layout even when it is not focused.
					ViewGroup.LayoutParams params2 = ((LoginForm) owner.items).passwordUnderline.getLayoutParams();
					params2.width = (int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 10.0F);
					((LoginForm) owner.items).passwordUnderline.setLayoutParams(params2);
					((LoginForm) owner.items).passwordField.setPadding((int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 20.0F), 0, (int) GraphicsUtils.dpToPx(((LoginForm) owner.items).activity, 1, 20.0F), 0);
					// This is the same drawable an empty username gets.
					GraphicsUtils.setBackgroundFromResource(2131231203, ((LoginForm) owner.items).passwordUnderline, ((LoginForm) owner.items).activity);
					((LoginForm) owner.items).clearUsernameIcon.setVisibility(8);
				}
		}
	}
}
