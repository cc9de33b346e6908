package date

import org.apache.commons.lang.time.DateFormatUtils

/**
 * Formats a Calendar or a java.util.Date with a pattern such as "yyyy-MM-dd".
 */
typealias DateFormatter = DateFormatUtils
