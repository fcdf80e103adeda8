/*
 * Presents a modal single-line or multi-line text editor, checks the entered text on Done and
 * returns it to the caller under RESULT_KEY. The caller configures it through intent extras: a
 * title, a ParamKey that picks the keyboard type and the length and character checks, an initial
 * value, the mode, an optional InputValidator, and whether the cursor starts at the top. Typing
 * and touches anywhere reset the base activity's logout timer. For an over-long body field, a
 * yes/no dialog offers to return the text cut to the byte limit instead of rejecting it.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ByteLengthUtil;
import jp.selrerex.android.ui.util.CharClass;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.SecureEditText;

public class TextBoxModalActivity extends TimerBaseActivity {
	public static final String RESULT_KEY = "Result-String";
	public static final String TITLE_KEY = "TitleLabel";
	public static final String PROPERTY_KEY = "PropertyType";
	public static final String TEXT_AREA_KEY = "InputAreaMode";
	public static final String INITIAL_VALUE_KEY = "InitialValue";
	public static final String EXTEND_VALIDATOR_KEY = "ExtendValidator";
	public static final String FOCUS_TOP_KEY = "BooleanFocusOnTop";

	public static final int INPUT_TEXT_MODE = 1;
	public static final int TEXT_AREA_MODE = 2;

	SecureEditText editView;

	/**
	 * When the intent supplies a validator, it replaces the built-in length and character checks
	 * rather than adding to them.
	 */
	public InputValidator extValidator = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		String title = intent.getStringExtra(TITLE_KEY);
		final ParamKey key = (ParamKey) intent.getSerializableExtra(PROPERTY_KEY);
		String initValue = intent.getStringExtra(INITIAL_VALUE_KEY);
		// Any mode value other than TEXT_AREA_MODE gets the single-line layout and has its value
		// trimmed on Done.
		final int mode = intent.getIntExtra(TEXT_AREA_KEY, INPUT_TEXT_MODE);
		extValidator = (InputValidator) intent.getSerializableExtra(EXTEND_VALIDATOR_KEY);
		
		final int layout = (mode == TEXT_AREA_MODE) ? LayoutIds.textarea_modal : LayoutIds.textbox_modal;
		boolean focusOnTop = intent.getBooleanExtra(FOCUS_TOP_KEY, false);

		// --------------------------
		// set ui
		// --------------------------
		setContentView(layout);
		// set title
		TextView titleView = (TextView)findViewById(IdRes.TextBoxModal_Title);
		titleView.setText(title);

		editView = (SecureEditText)findViewById(IdRes.TextBoxModal_Edit);
		editView.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				long startTime = PerfTimer.start();
				// Each edit counts as user activity for the logout timer; PerfTimer only brackets
				// the call.
				updateLogoutTimer();
				PerfTimer.end(startTime);
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		// Set after the watcher is attached, so filling in the initial value also resets the
		// logout timer.
		editView.setText(initValue);

		int inputType = InputType.TYPE_CLASS_TEXT;
		
		CharClass type = getInputType(key);
		switch (type) {
		case Alpha:
		case Alnum:
		case ASdig:
		case ASCII:
			// Among the text classes only the server item password key gets a masked field.
			if (key == ParamKey.servItemPassword) {
				inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
				editView.setInputType(inputType);
			}
			break;
		case Digit:
			// Digit keys switch to a numeric keyboard that also allows a decimal point; the
			// multi-line flag below can still be added for text areas.
			inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			break;
		default:
			break;
		}
		
		if (mode == TEXT_AREA_MODE) {
			inputType |= InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE;
		}
		
		// setRawInputType changes only the keyboard type, without altering other state of the
		// field.
		editView.setRawInputType(inputType);

		// set button
		View v = findViewById(IdRes.TextBoxModal_Navigation);
		Button backBtn = (Button)v.findViewById(IdRes.Navigation_BackBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button doneBtn = (Button)v.findViewById(IdRes.Navigation_DoneBtn);

		// Moving focus down or right from Done leads back to the edit field.
		doneBtn.setNextFocusDownId(IdRes.TextBoxModal_Edit);
		doneBtn.setNextFocusRightId(IdRes.TextBoxModal_Edit);

		doneBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dismissInputMethodKey(v);
				String value = editView.getText().toString();
				// trim out
				if (mode != TEXT_AREA_MODE) {
					// Single-line input is trimmed before checking, so "  abc " is checked and
					// returned as "abc"; text areas keep their outer whitespace.
					value = value.trim();
				}
				if (extValidator != null) {
					if (!extValidator.isValid(value, getApplicationContext())) {
						String message = extValidator.getInvalidMessage();
						showAlert(getInputStringErrorTitle(), message);
						editView.requestFocus();
						return;
					}
				} else {
					// Length is checked before characters, so text failing both reports only the
					// length problem.
					if (checkInputLength(key, value)) {
						// check ok

					} else {
						// For the body key an over-long value is not simply rejected: the dialog
						// lets the user accept a cut copy, and the server version and launch mode
						// are passed along for the encoding.
						if (key.equals(ParamKey.body)) {
							String server = mApplication.getServerVersion();
							boolean mc4gw = mApplication.isMcForGwLanchMode();
							showConfirmDialog(value, key, server, mc4gw);
							editView.requestFocus();
							return;
						} else {
							String errorTitle = getInputLengthErrorTitle();
							String errorMessage = getInputLengthErrorMessage(key);
							showAlert(errorTitle, errorMessage);
							editView.requestFocus();
							return;
						}
					}

					if (checkInputString(key, value)) {
						// check ok

					} else {
						String errorTitle = getInputStringErrorTitle();
						String errorMessage = getInputStringErrorMessage(key);
						showAlert(errorTitle, errorMessage);
						editView.requestFocus();
						return;
					}

				}

				// Reached only when every check that applies has passed.
				Intent resultIntent = new Intent();
				resultIntent.putExtra(RESULT_KEY, value);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});

		killToolbar();
		editView.requestFocus();
		if (focusOnTop) {
			// Otherwise the cursor stays where setText left it.
			editView.setSelection(0);
		}
	}

	/**
	 * Yes cuts the input to the byte limit for the key, in the encoding from getEncode, and
	 * returns it as a success; No leaves the editor open so the user can shorten the text.
	 */
	final void showConfirmDialog(final String input, final ParamKey key, final String server, final boolean mc4gw) {
		YesNoListener listener = new YesNoListener() {
			public void performYes() {
				String cutString = ByteLengthUtil.doCutStringByte(input, key, getEncode(server, mc4gw));
				Intent resultIntent = new Intent();
				resultIntent.putExtra(RESULT_KEY, cutString);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			public void performNo() {
			}
		};
		showYesNoDialog(getInputLengthErrorTitle(), getApplicationContext().getString(StringRes2.LimitProperties_OverMaxLength_MailBody), listener);
	}

	/**
	 * Both arguments are ignored; the encoding always comes from the default_encoding string
	 * resource.
	 */
	final String getEncode(String server, boolean mc4gw) {
		return getApplicationContext().getString(StringRes2.default_encoding);
	}

	@Override
	protected void onResume() {
		// Suggestions are switched on every resume, so a changed spell-check setting takes effect
		// when the user comes back, before the base class resumes.
		if (isSpellChecking()) {
			setNoSuggestion(editView);
		} else {
			removeNoSuggestion(editView);
		}

		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch anywhere in the activity resets the logout timer before normal dispatch.
		long startTime = PerfTimer.start();
		updateLogoutTimer();
		PerfTimer.end(startTime);
		return super.dispatchTouchEvent(ev);
	}



}
