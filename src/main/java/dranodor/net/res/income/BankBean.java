/*
 * Plain carrier for bank card details; the snake_case field names match the JSON keys Jackson
 * binds, and other keys are ignored.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankBean implements Serializable {
    public String valid_date;
    public int bank_card_type;
    public String bank_name;
    public String bank_card_number;
}
