/*
 * Every method returns a raw Flow. getTransactions and getReports pair a long id with a refresh
 * flag.
 */
package app.service;

import kotlinx.coroutines.flow.Flow;

public interface FinanceService {
    Flow observeCategories();
    Flow observeBalance();

    Flow getFinanceSummary(long id);
    Flow getTransactions(long id, boolean refresh);
    Flow getReports(long id, boolean refresh);

    Flow getReport(String reportId);
}
