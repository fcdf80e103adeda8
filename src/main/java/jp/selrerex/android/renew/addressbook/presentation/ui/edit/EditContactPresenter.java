/*
 * Presenter behind the contact edit screen; it holds the AddressRecord being edited, passes it to
 * the view and sends it to the server. initData stores the record and pushes its converted lists
 * to the view, while prepareSelectData and updateSelection read and write the selected flags of
 * one item's options in that same record. submitEditContact sends the record through the edit use
 * case; when an image path was set through setImageNameUpload and the edit succeeds, it chains an
 * avatar upload for the contact id. Every request callback returns early when no view is attached.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.usecase.AvatarUploadInteractor;
import jp.selrerex.android.renew.addressbook.usecase.EditAddressUseCase;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactDataBuilder;
import jp.selrerex.android.renew.addressbook.presentation.contact.ContactItemLists;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.data.RequestResultListener;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.address.AddressResponse;
import jp.selrerex.common.data.address.SelectOption;
import jp.selrerex.common.util.StringUtils;

public class EditContactPresenter extends BaseApiPresenter<EditContactView>
		implements EditContactPresenterContract {
	private EditAddressUseCase mEditAddressUseCase;

	private AvatarUploadInteractor mUploadAvatarUseCase;

	private List<SelectOption> groupListOption = new ArrayList<>();

	private AddressRecord addressHolder;
	/**
	 * Empty until initData supplies an id; on submit, an empty id is replaced by the first address
	 * id in the server response before the avatar is uploaded.
	 */
	String contactId = "";

	public String getContactId() {
		return contactId;
	}

	@Inject public EditContactPresenter(EditAddressUseCase editAddressUseCase,
										AvatarUploadInteractor uploadAvatarUseCase) {
		mEditAddressUseCase = editAddressUseCase;
		mUploadAvatarUseCase = uploadAvatarUseCase;
	}

	/**
	 * A null record is stored, but nothing reaches the view and contactId keeps its previous
	 * value; updateSelection and prepareSelectData iterate addressHolder, so they need initData to
	 * have received a non-null record first.
	 */
	@Override public void initData(AddressRecord addressHolderReceived) {
		addressHolder = addressHolderReceived;
		ContactItemLists data;

		if (addressHolder != null) {
			data = ContactDataBuilder.transform(addressHolder);

			contactId = addressHolderReceived.getContactId();

			if (isViewAttached()) {
				getView().fillData(data, contactId);
			}
		}
	}



	/**
	 * For each item with the given id, walks its options by position and copies the checked state
	 * of contactSelection's entry at the same index onto an option whose id equals that entry's
	 * value; contactSelection is matched by index, so it is expected in the order
	 * prepareSelectData produced.
	 */
	@Override public void updateSelection(ArrayList<NameValueEntry> contactSelection, String id) {
		List<SelectOption> optionList;
		for (AddressItem item : addressHolder.getItems()) {
			if (id.equals(item.getId())) {
				if (item.getSelect() != null && item.getSelect().getOptions() != null) {
					optionList = item.getSelect().getOptions();

					int size = optionList.size();
					for (int ii = 0; ii < size; ii++) {
						if (optionList.get(ii)
								.getId()
								.equals(contactSelection.get(ii).getValue())) {
							optionList
									.get(ii)
									.setSelected(contactSelection.get(ii).isChecked());
						}
					}
				}
			}

		}

	}

	/**
	 * Returns the same record instance, carrying any changes made by updateSelection.
	 */
	@Override public AddressRecord getUpdatedAddressHolder() {
		return addressHolder;
	}

	private void preparedDataGroupForSubmit() {
		String groupSubmit;
		StringBuilder stringBuilderGroup = new StringBuilder();
		for (SelectOption option : groupListOption) {
			if (option.getSelected()) {
				groupSubmit = option.getDipsName();
				if (stringBuilderGroup.length() > 0) {
					stringBuilderGroup.append("\n");
				}

				stringBuilderGroup.append(groupSubmit);
			}
		}
	}

	@Override
	public void submitEditContact(String sessionId, int providerNo, String folderId) {
		preparedDataGroupForSubmit();
		fetch(mEditAddressUseCase.editAddress(sessionId, providerNo, folderId, contactId, addressHolder),
				new RequestResultListener<AddressResponse>() {
					@Override public void onRequestStart() {
						if (!isViewAttached()) {
							return;
						}
						getView().showLoading();
					}

					@Override public void onRequestSuccess(AddressResponse addressResponse) {
						if (!isViewAttached()) {
							return;
						}

						String resp;
						// Example: with mFilePath set and a successful response, the view gets no
						// onSubmitSuccess here; loading stays on until the avatar upload succeeds
						// and calls onSaveAvatarSuccess.
						if (mFilePath != null && isSuccess(addressResponse)) {
							if (StringUtils.isEmpty(contactId)) {
								// For a new contact the id comes from the first returned address,
								// or stays empty if the response has none.
								contactId = addressResponse != null && addressResponse.getAddresses() != null &&
										addressResponse.getAddresses().getAddress() != null &&
										!addressResponse.getAddresses().getAddress().isEmpty() ?
										addressResponse.getAddresses().getAddress().get(0).getContactId() :
										"";
							}

							uploadImage(sessionId, providerNo, folderId, contactId, mFilePath);
						} else {
							// With no image path, or when the edit failed, the view gets "SUCCESS"
							// or "FAIL" and loading ends.
							resp = isSuccess(addressResponse) ? "SUCCESS" : "FAIL";
							getView().onSubmitSuccess(resp);
							getView().hideLoading();
						}
					}

					@Override public void onRequestError(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}

						handleError(throwable);
						// The message falls back to "N/A" when the throwable has none.
						getView().onSubmitFailure(
								throwable.getMessage() != null ? throwable.getMessage() : "N/A");
						getView().hideLoading();
					}
				});
	}

	/**
	 * Null means no avatar upload follows the edit.
	 */
	String mFilePath;

	@Override public void setImageNameUpload(@Nullable String mCurrentPhotoPath) {
		mFilePath = mCurrentPhotoPath;
	}

	/**
	 * Called only after a successful edit; failures go to handleError, and this method calls
	 * hideLoading only on success.
	 */
	final void uploadImage(String sessionId, int providerNo, String folderId, String contactId,
						   String imagePath) {
		fetch(mUploadAvatarUseCase.uploadAvatar(sessionId, providerNo, folderId, contactId, imagePath),
				new RequestResultListener<AddressResponse>() {
					@Override public void onRequestStart() {
					}

					@Override public void onRequestSuccess(AddressResponse addressResponse) {
						if (!isViewAttached()) {
							return;
						}

						if (!isSuccess(addressResponse)) {
							handleError(addressResponse);
						} else {
							getView().onSaveAvatarSuccess();
							getView().hideLoading();
						}
					}

					@Override public void onRequestError(Throwable throwable) {
						if (!isViewAttached()) {
							return;
						}
						handleError(throwable);
					}
				});
	}

	@Override public void cancelSubmit() {
		// Pending requests are cancelled first, then the view is told through onSubmitFailure with
		// "CANCEL_SUBMIT".
		cancelAllRequest();
		getView().onSubmitFailure("CANCEL_SUBMIT");
	}

	/**
	 * Returns entries for the first item whose id matches, an empty list if that item has no
	 * options, or null when no item matches.
	 */
	@Override public ArrayList<NameValueEntry> prepareSelectData(String id) {
		ArrayList<NameValueEntry> listValue;

		for (AddressItem item : addressHolder.getItems()) {
			if (id.equals(item.getId())) {
				listValue = new ArrayList<>();
				if (item.getSelect() != null && item.getSelect().getOptions() != null) {
					for (SelectOption option : item.getSelect().getOptions()) {
						boolean selected = option.getSelected();
						listValue.add(new NameValueEntry(option.getDipsName(), option.getId(), selected));
					}

				}
				return listValue;
			}
		}

		return null;
	}
}
