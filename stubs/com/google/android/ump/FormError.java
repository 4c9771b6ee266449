// Stand-in for the User Messaging Platform consent SDK (not served): only the members the app calls. Consent is not required here and ads may be requested.
package com.google.android.ump;

public class FormError {
}
