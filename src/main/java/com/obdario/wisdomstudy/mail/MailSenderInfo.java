package com.obdario.wisdomstudy.mail;

import java.util.Properties;

/**
 * What SimpleMailSender needs to send one mail: the SMTP server, the account, the addresses and
 * the text. The server is a setting: the system properties wisdomstudy.mailHost and
 * wisdomstudy.mailPort, by default the crash account's server smtp.mail.example on port 25.
 */
public class MailSenderInfo {

    private String mailServerHost = System.getProperty("wisdomstudy.mailHost", "smtp.mail.example");
    private String mailServerPort = System.getProperty("wisdomstudy.mailPort", "25");
    private String fromAddress;
    private String toAddress;
    private String userName;
    private String password;
    private boolean validate = false;
    private String subject;
    private String content;

    /**
     * The JavaMail session properties for this server; authentication only when validate is set.
     */
    public Properties getProperties() {
        Properties p = new Properties();
        p.put("mail.smtp.host", mailServerHost);
        p.put("mail.smtp.port", mailServerPort);
        p.put("mail.smtp.auth", validate ? "true" : "false");
        return p;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
