/*
 * Declares cell operations as Kotlin suspend functions seen from Java, each with a trailing
 * Continuation and an Object return. They cover cells and the cell finder, indications and
 * contacts, materials, member profiles and memberships. Unit results signal completion with no
 * data.
 */
package br.com.velrerix.data.data_sources.cell;

import br.com.velrerix.data.network.model.base.PagedListResponse;
import br.com.velrerix.data.network.model.cell.CellFinderResponse;
import br.com.velrerix.data.network.model.cell.CellIndicationResponse;
import br.com.velrerix.data.network.model.cell.CellMaterialResponse;
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest;
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest;
import br.com.velrerix.data.network.model.cell.CellMembershipPostPageResponse;
import br.com.velrerix.data.network.model.cell.CellResponse;
import br.com.velrerix.data.network.model.cell.CloseIndicationContactRequest;
import br.com.velrerix.data.network.model.cell.IncludeMyCellRequest;
import br.com.velrerix.data.network.model.cell.InitContactWithIndicationRequest;
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse;

import java.util.Map;

import pagination.Pagination;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CellDataSource {

  /**
   * Cell ids are long here and in the indication, contact and material calls. getCell and
   * deleteCell take an int, so a long id must be narrowed for those two.
   */
  Object getCellIndication(long cellId, Continuation<? super PagedListResponse<CellIndicationResponse>> continuation);

  Object getCellAllIndication(Continuation<? super PagedListResponse<CellIndicationResponse>> continuation);

  Object getCellAllContact(Continuation<? super PagedListResponse<CellIndicationResponse>> continuation);

  Object closeIndicationContact(long idCellIndication, CloseIndicationContactRequest request, Continuation<? super Unit> continuation);

  Object getCellContact(long cellId, Continuation<? super PagedListResponse<CellIndicationResponse>> continuation);

  Object deleteCellMembership(int membershipId, Continuation<? super Unit> continuation);

  Object getCell(int id, Continuation<? super CellResponse> continuation);

  Object getCellFinder(Continuation<? super CellFinderResponse> continuation);

  Object getCellList(Continuation<? super PagedListResponse<CellResponse>> continuation);

  /**
   * Material ids are Strings, unlike the numeric cell ids.
   */
  Object getCellMaterial(String materialId, Continuation<? super CellMaterialResponse> continuation);

  /**
   * Each entry of filters is sent as a query parameter.
   */
  Object getCellMaterialList(long cellId, Map<String, String> filters, long offset, Continuation<? super PagedListResponse<CellMaterialResponse>> continuation);

  /**
   * This overload takes a Pagination object instead of a filter map and a raw offset. The compiler
   * picks between the two getCellMaterialList overloads by argument count and types.
   */
  Object getCellMaterialList(long cellId, Pagination pagination, Continuation<? super PagedListResponse<CellMaterialResponse>> continuation);

  /** The materials of the last 30 days. */
  Object getCellMaterialListLast30(long cellId, Continuation<? super PagedListResponse<CellMaterialResponse>> continuation);

  Object deleteCell(int id, Continuation<? super Unit> continuation);

  /**
   * All arguments are positional. limit comes before offset, and orderBy, fields and search are
   * all Strings, so the compiler does not check their order.
   */
  Object getCellMemberProfiles(String orderBy, String fields, String search, long limit, long offset, int welleLixId, Continuation<? super PagedListResponse<SearchMemberCellMembershipResponse>> continuation);

  Object includeMyCell(long id, IncludeMyCellRequest request, Continuation<? super Unit> continuation);

  Object initContactWithIndication(long idCellIndication, InitContactWithIndicationRequest request, Continuation<? super Unit> continuation);

  /**
   * The two postCellMembership overloads differ only in request type, new page or existing page.
   * The compiler picks one by the argument's static type, so a bare null argument is ambiguous and
   * needs a cast.
   */
  Object postCellMembership(CellMembershipNewPageRequest request, Continuation<? super CellMembershipPostPageResponse> continuation);

  Object postCellMembership(CellMembershipExistentPageRequest request, Continuation<? super CellMembershipPostPageResponse> continuation);

}
