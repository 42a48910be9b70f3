/*
 * Holds the views of the add-student form: name, email and mobile inputs for the student and the
 * parent, a submit button, a toolbar and two frame layouts. The constructor only stores the views
 * it is given, with no lookup and no null check.
 */
package bindings;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** The views of layout fragment_add_student. */
public class AddStudentBinding {
    public final FrameLayout rootView;
    public final MaterialButton submitButton;
    public final TextInputEditText emailInput;
    public final TextInputEditText nameInput;
    public final TextInputEditText parentEmailInput;
    public final TextInputEditText parentMobileInput;
    public final TextInputEditText parentNameInput;
    public final TextInputEditText mobileInput;
    public final FrameLayout rootLayout;
    public final Toolbar toolbar;

    /**
     * The arguments follow the field order. Six of them share the type TextInputEditText, so
     * swapping two would still compile and bind the wrong input.
     */
    public AddStudentBinding(FrameLayout rootView, MaterialButton submitButton, TextInputEditText emailInput,
                             TextInputEditText nameInput, TextInputEditText parentEmailInput,
                             TextInputEditText parentMobileInput, TextInputEditText parentNameInput,
                             TextInputEditText mobileInput, FrameLayout rootLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.parentEmailInput = parentEmailInput;
        this.parentMobileInput = parentMobileInput;
        this.parentNameInput = parentNameInput;
        this.mobileInput = mobileInput;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
