/*
 * Supplies the phone, validate code and password entered, and receives whether registration
 * succeeded.
 */
package com.zaltevel.ybye.view;

public interface RegisterView extends CommonView {

    String getPhone();

    String getValidateCode();

    String getPassword();

    void registerCallback(boolean isSuccess);

}
