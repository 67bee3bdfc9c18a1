package com.ibm.it.rome.wasagent.kb;

public class SecurityCredential 
{
    protected String  userName = null;
    protected String  pwd = null;
    protected boolean defined = false;


    /**
     *
     * @param inUserName
     * @param inPwd
     */
    public SecurityCredential(String inUserName, String inPwd)
    {
        userName=inUserName;
        pwd=inPwd;
        checkDefined();
    }


    /**
     * This method verifies if all data members are initialized.
     */
    protected void checkDefined(){
        // Defined only when both the user name and the password are non-null; empty strings still
        // count as defined.
        defined =  !((userName==null) || (pwd==null) );
    }
    /**
     * returns password
     */
    public String getPwd() {
        return pwd;
    }

     /**
     * returns userName
     */
    public String getUserName() {
        return userName;
    }
   /**
     * Set password
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
        checkDefined();
    }

     /**
     * Set userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
        checkDefined();
    }
    /**
     * this method retrieves if all data members are initialized and
     * if userName,passWord has been correctly Set
     * @return defined (  <b> true </b> if userName and PassWord has been setted.<br>
     *                    <b> false </b>  otherwise )
     */
    public boolean isDefined()
    {
     return defined;
    }

}
