// Stand-in for QRGen's VCard scheme: a contact made from a name, with email, phone and company,
// whose toString() is the vCard 3.0 text (BEGIN:VCARD, VERSION:3.0, N, FN, ORG, TEL, EMAIL,
// END:VCARD; lines of empty values left out, text values escaped, CRLF line ends).
// Not the real library.
package net.glxn.qrgen.core.scheme;

public class VCard {

    private final String name;
    private String email;
    private String phoneNumber;
    private String company;

    public VCard(String name) {
        this.name = name;
    }

    public VCard setEmail(String email) {
        this.email = email;
        return this;
    }

    public VCard setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public VCard setCompany(String company) {
        this.company = company;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        if (!isEmpty(name)) {
            text.append("N:").append(escape(name)).append("\r\n");
            text.append("FN:").append(escape(name)).append("\r\n");
        }
        if (!isEmpty(company)) {
            text.append("ORG:").append(escape(company)).append("\r\n");
        }
        if (!isEmpty(phoneNumber)) {
            text.append("TEL:").append(escape(phoneNumber)).append("\r\n");
        }
        if (!isEmpty(email)) {
            text.append("EMAIL:").append(escape(email)).append("\r\n");
        }
        return text.append("END:VCARD").toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }
}
