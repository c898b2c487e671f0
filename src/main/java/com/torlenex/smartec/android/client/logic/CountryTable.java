/*
 * Builds a fixed table of country names and their prefix strings, then derives display labels of
 * the form "Name +prefix" that map back to the name. Both maps are LinkedHashMaps, so the order of
 * the put calls is the order of the display array and of the index getSelectionIndex returns. The
 * lookup methods let a caller go from a chosen label to the name, and from the name to its prefix.
 */
package com.torlenex.smartec.android.client.logic;

import com.google.inject.Singleton;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Singleton
public class CountryTable
{
    /**
     * map keys are country names and its values are prefix strings; only the constructor fills
     * displayLabel, from map. Both are public and mutable, and a later put into map alone is not
     * reflected in displayLabel.
     */
    public Map<String , String> map          = new LinkedHashMap<String , String> ( ) ;
    public Map<String , String> displayLabel = new LinkedHashMap<String , String> ( ) ;

    public CountryTable ( )
    {
        // This first put is index 0 for getSelectionIndex and the first element of
        // getCountryDisplayArray.
        map.put ( "Afghanistan" , "93" ) ;
        map.put ( "Albania" , "355" ) ;
        map.put ( "Algeria" , "213" ) ;
        // Four-digit values stay distinct strings, so this label is "American Samoa +1684" and
        // getPrefixValue returns "1684", not "1".
        map.put ( "American Samoa" , "1684" ) ;
        map.put ( "Andorra" , "376" ) ;
        map.put ( "Angola" , "244" ) ;
        map.put ( "Anguilla" , "1264" ) ;
        // Values need not be unique: "672" also appears for Norfolk Island, and no method looks up
        // a country from a prefix, so shared values do no harm.
        map.put ( "Antarctica" , "672" ) ;
        map.put ( "Antigua and Barbuda" , "1268" ) ;
        map.put ( "Argentina" , "54" ) ;
        map.put ( "Armenia" , "374" ) ;
        map.put ( "Aruba" , "297" ) ;
        // Australia, Christmas Island and Cocos (Keeling) Islands all map to "61", yet each gets
        // its own label because each key differs.
        map.put ( "Australia" , "61" ) ;
        map.put ( "Austria" , "43" ) ;
        map.put ( "Azerbaijan" , "994" ) ;
        map.put ( "Bahamas" , "1242" ) ;
        map.put ( "Bahrain" , "973" ) ;
        map.put ( "Bangladesh" , "880" ) ;
        map.put ( "Barbados" , "1246" ) ;
        map.put ( "Belarus" , "375" ) ;
        map.put ( "Belgium" , "32" ) ;
        map.put ( "Belize" , "501" ) ;
        map.put ( "Benin" , "229" ) ;
        map.put ( "Bermuda" , "1441" ) ;
        map.put ( "Bhutan" , "975" ) ;
        map.put ( "Bolivia" , "591" ) ;
        map.put ( "Bosnia and Herzegovina" , "387" ) ;
        map.put ( "Botswana" , "267" ) ;
        map.put ( "Brazil" , "55" ) ;
        map.put ( "British Virgin Islands" , "1284" ) ;
        map.put ( "Brunei" , "673" ) ;
        map.put ( "Bulgaria" , "359" ) ;
        map.put ( "Burkina Faso" , "226" ) ;
        // The parentheses are part of the key, so getPrefixValue("Burma") finds nothing and
        // returns null.
        map.put ( "Burma (Myanmar)" , "95" ) ;
        map.put ( "Burundi" , "257" ) ;
        map.put ( "Cambodia" , "855" ) ;
        map.put ( "Cameroon" , "237" ) ;
        // "1" is shared with Puerto Rico and United States, giving labels such as "Canada +1" and
        // "United States +1".
        map.put ( "Canada" , "1" ) ;
        map.put ( "Cape Verde" , "238" ) ;
        map.put ( "Cayman Islands" , "1345" ) ;
        map.put ( "Central African Republic" , "236" ) ;
        map.put ( "Chad" , "235" ) ;
        map.put ( "Chile" , "56" ) ;
        map.put ( "China" , "86" ) ;
        map.put ( "Christmas Island" , "61" ) ;
        map.put ( "Cocos (Keeling) Islands" , "61" ) ;
        map.put ( "Colombia" , "57" ) ;
        map.put ( "Comoros" , "269" ) ;
        map.put ( "Cook Islands" , "682" ) ;
        map.put ( "Costa Rica" , "506" ) ;
        map.put ( "Croatia" , "385" ) ;
        map.put ( "Cuba" , "53" ) ;
        map.put ( "Cyprus" , "357" ) ;
        map.put ( "Czech Republic" , "420" ) ;
        map.put ( "Democratic Republic of the Congo" , "243" ) ;
        map.put ( "Denmark" , "45" ) ;
        map.put ( "Djibouti" , "253" ) ;
        map.put ( "Dominica" , "1767" ) ;
        map.put ( "Dominican Republic" , "1809" ) ;
        map.put ( "Ecuador" , "593" ) ;
        map.put ( "Egypt" , "20" ) ;
        map.put ( "El Salvador" , "503" ) ;
        map.put ( "Equatorial Guinea" , "240" ) ;
        map.put ( "Eritrea" , "291" ) ;
        map.put ( "Estonia" , "372" ) ;
        map.put ( "Ethiopia" , "251" ) ;
        map.put ( "Falkland Islands" , "500" ) ;
        map.put ( "Faroe Islands" , "298" ) ;
        map.put ( "Fiji" , "679" ) ;
        map.put ( "Finland" , "358" ) ;
        map.put ( "France" , "33" ) ;
        map.put ( "French Polynesia" , "689" ) ;
        map.put ( "Gabon" , "241" ) ;
        map.put ( "Gambia" , "220" ) ;
        // Shares "970" with West Bank further down.
        map.put ( "Gaza Strip" , "970" ) ;
        map.put ( "Georgia" , "995" ) ;
        map.put ( "Germany" , "49" ) ;
        map.put ( "Ghana" , "233" ) ;
        map.put ( "Gibraltar" , "350" ) ;
        map.put ( "Greece" , "30" ) ;
        map.put ( "Greenland" , "299" ) ;
        map.put ( "Grenada" , "1473" ) ;
        map.put ( "Guam" , "1671" ) ;
        map.put ( "Guatemala" , "502" ) ;
        map.put ( "Guinea" , "224" ) ;
        map.put ( "Guinea-Bissau" , "245" ) ;
        map.put ( "Guyana" , "592" ) ;
        map.put ( "Haiti" , "509" ) ;
        // Shares "39" with Italy. A second put with an existing key would instead overwrite the
        // earlier value and keep its original position.
        map.put ( "Holy See (Vatican City)" , "39" ) ;
        map.put ( "Honduras" , "504" ) ;
        map.put ( "Hong Kong" , "852" ) ;
        map.put ( "Hungary" , "36" ) ;
        map.put ( "Iceland" , "354" ) ;
        map.put ( "India" , "91" ) ;
        map.put ( "Indonesia" , "62" ) ;
        map.put ( "Iran" , "98" ) ;
        map.put ( "Iraq" , "964" ) ;
        map.put ( "Ireland" , "353" ) ;
        // Shares "44" with United Kingdom.
        map.put ( "Isle of Man" , "44" ) ;
        map.put ( "Israel" , "972" ) ;
        map.put ( "Italy" , "39" ) ;
        map.put ( "Ivory Coast" , "225" ) ;
        map.put ( "Jamaica" , "1876" ) ;
        map.put ( "Japan" , "81" ) ;
        map.put ( "Jordan" , "962" ) ;
        // Shares "7" with Russia.
        map.put ( "Kazakhstan" , "7" ) ;
        map.put ( "Kenya" , "254" ) ;
        map.put ( "Kiribati" , "686" ) ;
        // Shares "381" with Serbia.
        map.put ( "Kosovo" , "381" ) ;
        map.put ( "Kuwait" , "965" ) ;
        map.put ( "Kyrgyzstan" , "996" ) ;
        map.put ( "Laos" , "856" ) ;
        map.put ( "Latvia" , "371" ) ;
        map.put ( "Lebanon" , "961" ) ;
        map.put ( "Lesotho" , "266" ) ;
        map.put ( "Liberia" , "231" ) ;
        map.put ( "Libya" , "218" ) ;
        map.put ( "Liechtenstein" , "423" ) ;
        map.put ( "Lithuania" , "370" ) ;
        map.put ( "Luxembourg" , "352" ) ;
        map.put ( "Macau" , "853" ) ;
        map.put ( "Macedonia" , "389" ) ;
        map.put ( "Madagascar" , "261" ) ;
        map.put ( "Malawi" , "265" ) ;
        map.put ( "Malaysia" , "60" ) ;
        map.put ( "Maldives" , "960" ) ;
        map.put ( "Mali" , "223" ) ;
        map.put ( "Malta" , "356" ) ;
        map.put ( "Marshall Islands" , "692" ) ;
        map.put ( "Mauritania" , "222" ) ;
        map.put ( "Mauritius" , "230" ) ;
        map.put ( "Mayotte" , "262" ) ;
        map.put ( "Mexico" , "52" ) ;
        map.put ( "Micronesia" , "691" ) ;
        map.put ( "Moldova" , "373" ) ;
        map.put ( "Monaco" , "377" ) ;
        map.put ( "Mongolia" , "976" ) ;
        map.put ( "Montenegro" , "382" ) ;
        map.put ( "Montserrat" , "1664" ) ;
        map.put ( "Morocco" , "212" ) ;
        map.put ( "Mozambique" , "258" ) ;
        map.put ( "Namibia" , "264" ) ;
        map.put ( "Nauru" , "674" ) ;
        map.put ( "Nepal" , "977" ) ;
        map.put ( "Netherlands" , "31" ) ;
        map.put ( "Netherlands Antilles" , "599" ) ;
        map.put ( "New Caledonia" , "687" ) ;
        map.put ( "New Zealand" , "64" ) ;
        map.put ( "Nicaragua" , "505" ) ;
        map.put ( "Niger" , "227" ) ;
        map.put ( "Nigeria" , "234" ) ;
        map.put ( "Niue" , "683" ) ;
        map.put ( "Norfolk Island" , "672" ) ;
        map.put ( "North Korea" , "850" ) ;
        map.put ( "Northern Mariana Islands" , "1670" ) ;
        map.put ( "Norway" , "47" ) ;
        map.put ( "Oman" , "968" ) ;
        map.put ( "Pakistan" , "92" ) ;
        map.put ( "Palau" , "680" ) ;
        map.put ( "Panama" , "507" ) ;
        map.put ( "Papua New Guinea" , "675" ) ;
        map.put ( "Paraguay" , "595" ) ;
        map.put ( "Peru" , "51" ) ;
        map.put ( "Philippines" , "63" ) ;
        map.put ( "Pitcairn Islands" , "870" ) ;
        map.put ( "Poland" , "48" ) ;
        map.put ( "Portugal" , "351" ) ;
        map.put ( "Puerto Rico" , "1" ) ;
        map.put ( "Qatar" , "974" ) ;
        map.put ( "Republic of the Congo" , "242" ) ;
        map.put ( "Romania" , "40" ) ;
        map.put ( "Russia" , "7" ) ;
        map.put ( "Rwanda" , "250" ) ;
        map.put ( "Saint Barthelemy" , "590" ) ;
        map.put ( "Saint Helena" , "290" ) ;
        map.put ( "Saint Kitts and Nevis" , "1869" ) ;
        map.put ( "Saint Lucia" , "1758" ) ;
        map.put ( "Saint Martin" , "1599" ) ;
        map.put ( "Saint Pierre and Miquelon" , "508" ) ;
        map.put ( "Saint Vincent and the Grenadines" , "1784" ) ;
        map.put ( "Samoa" , "685" ) ;
        map.put ( "San Marino" , "378" ) ;
        map.put ( "Sao Tome and Principe" , "239" ) ;
        map.put ( "Saudi Arabia" , "966" ) ;
        map.put ( "Senegal" , "221" ) ;
        map.put ( "Serbia" , "381" ) ;
        map.put ( "Seychelles" , "248" ) ;
        map.put ( "Sierra Leone" , "232" ) ;
        map.put ( "Singapore" , "65" ) ;
        map.put ( "Slovakia" , "421" ) ;
        map.put ( "Slovenia" , "386" ) ;
        map.put ( "Solomon Islands" , "677" ) ;
        map.put ( "Somalia" , "252" ) ;
        map.put ( "South Africa" , "27" ) ;
        map.put ( "South Korea" , "82" ) ;
        map.put ( "Spain" , "34" ) ;
        map.put ( "Sri Lanka" , "94" ) ;
        map.put ( "Sudan" , "249" ) ;
        map.put ( "Suriname" , "597" ) ;
        map.put ( "Swaziland" , "268" ) ;
        map.put ( "Sweden" , "46" ) ;
        map.put ( "Switzerland" , "41" ) ;
        map.put ( "Syria" , "963" ) ;
        map.put ( "Taiwan" , "886" ) ;
        map.put ( "Tajikistan" , "992" ) ;
        map.put ( "Tanzania" , "255" ) ;
        map.put ( "Thailand" , "66" ) ;
        map.put ( "Timor-Leste" , "670" ) ;
        map.put ( "Togo" , "228" ) ;
        map.put ( "Tokelau" , "690" ) ;
        map.put ( "Tonga" , "676" ) ;
        map.put ( "Trinidad and Tobago" , "1868" ) ;
        map.put ( "Tunisia" , "216" ) ;
        map.put ( "Turkey" , "90" ) ;
        map.put ( "Turkmenistan" , "993" ) ;
        map.put ( "Turks and Caicos Islands" , "1649" ) ;
        map.put ( "Tuvalu" , "688" ) ;
        map.put ( "Uganda" , "256" ) ;
        map.put ( "Ukraine" , "380" ) ;
        map.put ( "United Arab Emirates" , "971" ) ;
        map.put ( "United Kingdom" , "44" ) ;
        map.put ( "United States" , "1" ) ;
        map.put ( "Uruguay" , "598" ) ;
        // The position in these puts decides the order, not the spelling; moving a line shifts the
        // selection index of every entry after it.
        map.put ( "US Virgin Islands" , "1340" ) ;
        map.put ( "Uzbekistan" , "998" ) ;
        map.put ( "Vanuatu" , "678" ) ;
        map.put ( "Venezuela" , "58" ) ;
        map.put ( "Vietnam" , "84" ) ;
        map.put ( "Wallis and Futuna" , "681" ) ;
        map.put ( "West Bank" , "970" ) ;
        map.put ( "Yemen" , "967" ) ;
        map.put ( "Zambia" , "260" ) ;
        map.put ( "Zimbabwe" , "263" ) ;

        // Each label is the name, a space, a plus sign and the value; for example "Albania" and
        // "355" give "Albania +355" -> "Albania". Names are unique keys, so labels never collide
        // and displayLabel keeps map's order and size.
        for ( String k : map.keySet ( ) )
        {
            String value = map.get ( k ) ;
            displayLabel.put ( k + " +" + value , k ) ;
        }
    }

    /**
     * Returns the labels in insertion order, so position i of this array is the entry
     * getSelectionIndex reports as i; each call builds a new array.
     */
    public String[] getCountryDisplayArray ( )
    {
        Set<String> keys = displayLabel.keySet ( ) ;
        return keys.toArray ( new String[ keys.size ( ) ] ) ;
    }

    /**
     * Expects a full label such as "Canada +1" and returns "Canada"; a bare name or unknown text
     * gives null.
     */
    public String getCountryValue ( String displayText )
    {
        return displayLabel.get ( displayText ) ;
    }

    /**
     * Despite the parameter name, this looks up map and so expects a bare country name: "Canada"
     * gives "1", while the label "Canada +1" gives null.
     */
    public String getPrefixValue ( String displayText )
    {
        return map.get ( displayText ) ;
    }

    /**
     * Copies displayLabel's values, which are the names, into a list and returns the first
     * position equal to country, in the display array's order. For example, "Afghanistan" gives 0
     * and "Albania" gives 1, while an unknown name or a label string gives -1.
     */
    public int getSelectionIndex ( String country )
    {
        List<Object> valueList = Arrays.asList ( displayLabel.values ( )
                .toArray ( ) ) ;
        return valueList.indexOf ( country ) ;
    }
}
