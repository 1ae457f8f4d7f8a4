/*
 * Declares string getters for tenancy, company, usercls and username.
 */
package renlanor.log.web;

public interface ILogAuth {
    public String getTenancy();
    public String getCompany();
    public String getUsercls();
    public String getUsername();
}
